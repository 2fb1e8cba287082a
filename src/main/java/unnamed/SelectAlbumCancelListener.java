/*
 * Closes the SelectAlbumActivity when the dialog it is attached to is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class SelectAlbumCancelListener implements DialogInterface.OnCancelListener {
    public final byte mode;
    public final SelectAlbumActivity activity;

    public SelectAlbumCancelListener(SelectAlbumActivity selectAlbumActivity, byte b) {
        this.mode = b;
        this.activity = selectAlbumActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches call finish, so mode does not change the behaviour and cancelling always
        // ends the activity.
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
