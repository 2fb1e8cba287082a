package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bravazo.skyfolio.GalleryActivity;

import java.util.TimerTask;

/**
 * A gallery timer task; its kind says what it does. Kind 0 is the slideshow's advance timer
 * (GalleryActivity.advanceTimer): when it fires, the gallery moves to the next slide on the main
 * thread.
 */
public final class SlideshowTask extends TimerTask {
    public final Object host;
    public final byte kind;

    public SlideshowTask(GalleryActivity host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof GalleryActivity) {
            onGallery((GalleryActivity) host);
        }
    }

    private void onGallery(final GalleryActivity activity) {
        if (kind == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.advanceSlideshow();
                    }
                }
            });
        }
    }
}
