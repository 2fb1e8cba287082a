package unnamed;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Runs a screen's follow-up once local media work has finished or been given up (delete consent
 * results), or when the screen must be left. For ThumbnailActivity: kind 0 reloads the album,
 * kind 1 ends the screen as its back key does.
 */
public final class MediaResultCallback implements Runnable {
    public final byte kind;
    public final Object host;

    public MediaResultCallback(ThumbnailActivity activity, byte kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void run() {
        if (host instanceof ThumbnailActivity) {
            onThumbnails((ThumbnailActivity) host);
        }
    }

    private void onThumbnails(ThumbnailActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            activity.refresh();
        } else if (kind == 1) {
            activity.cancelAllTasks();
            activity.finish();
        }
    }
}
