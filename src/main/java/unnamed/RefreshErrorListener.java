package unnamed;

import android.content.DialogInterface;

/**
 * OK of the error dialog shown when an album failed to load (kind 0: with the service's message,
 * kind 1: without). The album has nothing to show, so its screen closes.
 */
public final class RefreshErrorListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final byte kind;

    public RefreshErrorListener(AlbumRefreshTask task, byte kind) {
        this.host = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host instanceof AlbumRefreshTask) {
            onAlbumRefresh((AlbumRefreshTask) host, dialog);
        }
    }

    private void onAlbumRefresh(AlbumRefreshTask task, DialogInterface dialog) {
        dialog.dismiss();
        if (!task.activity.isFinishing()) {
            task.activity.finish();
        }
    }
}
