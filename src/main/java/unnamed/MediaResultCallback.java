package unnamed;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list, kind 0: after the system confirmed (or refused) deleting local media, the list is
 * loaded again so it shows what is left.
 */
public final class MediaResultCallback implements Runnable {
    public final SelectAlbumActivity activity;
    public final byte kind;

    public MediaResultCallback(SelectAlbumActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.reloadAlbums();
        }
    }
}
