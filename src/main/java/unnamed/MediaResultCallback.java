package unnamed;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Album list, kind 0: after the system confirmed (or refused) deleting local media, the list is
 * loaded again so it shows what is left.
 */
public final class MediaResultCallback implements Runnable {
    public final SelectAlbumActivity activity;
    public final byte kind;

    public MediaResultCallback(SelectAlbumActivity activity, byte kind) {
        this.activity = activity;
        this.thumbnails = null;
        this.kind = kind;
    }

    /**
     * ThumbnailActivity: kind 0 reloads the album after a delete result, kind 1 ends the screen as
     * its back key does.
     */
    public final ThumbnailActivity thumbnails;

    public MediaResultCallback(ThumbnailActivity activity, byte kind) {
        this.activity = null;
        this.thumbnails = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.thumbnails != null) {
            onThumbnails(this.thumbnails);
        } else if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.reloadAlbums();
        }
    }

    private void onThumbnails(ThumbnailActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.kind == 0) {
            activity.refresh();
        } else if (this.kind == 1) {
            activity.cancelAllTasks();
            activity.finish();
        }
    }
}
