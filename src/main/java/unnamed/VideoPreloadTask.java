package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Starts preloading a tapped video while its screen opens: the download URL is looked up on a
 * background thread, then the shared preload slot is filled on the main thread under the image
 * id, where the player looks for it (VideoPlaybackHelper.primaryKey).
 */
public final class VideoPreloadTask {
    public final BaseActivity host;
    public final SnapImage image;

    public VideoPreloadTask(BaseActivity host, SnapImage image) {
        this.host = host;
        this.image = image;
    }

    /** Called on the main thread. */
    public final void start() {
        // The token is taken now; a memory or lifecycle cleanup before the URL arrives makes the
        // preload stale, and preloadIfCurrent then skips it. -1 means the host is destroyed.
        final long token = VideoPlaybackHelper.getStartTime(this.host);
        final ImageRepository repository = ImageRepository.INSTANCE;
        if (token < 0 || repository == null || repository.account == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final String id = (String) this.image.get("id");
                final String url = OneDriveUtils.getDownloadUrl(this.host, repository.account, (String) this.image.get("remoteId"), id);
                handler.post(() -> {
                    try {
                        VideoPreloadHelper.INSTANCE.preloadIfCurrent(this.host, id, url, null, null, token);
                    } catch (Throwable t) {
                        Logger6.logError("Unable to preload video", t);
                    }
                });
            } catch (Throwable t) {
                Logger6.logError("Unable to resolve video for preload", t);
            }
        }, "VideoPreloadTask").start();
    }
}
