package unnamed;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Work handed to the local media deleter that runs once the deletion has finished. Kind 5, for
 * ThumbnailActivity: when the album folder itself was deleted the screen closes and asks the
 * album list to refresh; otherwise the album is reloaded. Kind 0, for SelectAlbumActivity: the
 * album list reloads after its local folders were deleted.
 */
public final class DeferredAction implements Runnable {
    public final byte kind;
    public final Object host;
    public final boolean flag;

    public DeferredAction(ThumbnailActivity activity, boolean folderDeleted, byte kind) {
        this.kind = kind;
        this.host = activity;
        this.flag = folderDeleted;
    }

    /** Other hosts (e.g. DispatchingTask kind 14's TaggedDispatcher); each adds its branch in run. */
    public DeferredAction(Object host, boolean flag, byte kind) {
        this.kind = kind;
        this.host = host;
        this.flag = flag;
    }

    public final void perform() {
        run();
    }

    @Override
    public final void run() {
        if (host instanceof ThumbnailActivity) {
            onThumbnails((ThumbnailActivity) host);
        } else if (host instanceof SelectAlbumActivity) {
            onAlbumList((SelectAlbumActivity) host);
        }
    }

    /** Album list (kind 0): the local folders are deleted, the list shows what is left. */
    private void onAlbumList(SelectAlbumActivity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.reloadAlbums();
        }
    }

    private void onThumbnails(ThumbnailActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (flag) {
            activity.setResult(Constants.RESULT_REFRESH);
            activity.finish();
        } else {
            activity.refresh();
        }
    }
}
