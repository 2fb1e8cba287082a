package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * An SMB row of the album list's account sheet (host SelectAlbumClickListener); the sheet closes
 * first. Kind 0 adds another network connection through the connect wizard; kind 1 makes the
 * saved connection of its row the active one and lists its albums.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final SelectAlbumClickListener host;
    public final BottomSheetDialog dialog;
    public final AlbumEntry connection;
    public final byte kind;

    public AccountClickListener(SelectAlbumClickListener host, BottomSheetDialog dialog, AlbumEntry connection, byte kind) {
        this.host = host;
        this.dialog = dialog;
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectAlbumActivity activity = this.host.activity;
        this.dialog.dismiss();
        if (this.kind == 0) {
            activity.openConnectWizard(true);
            return;
        }
        if (!this.connection.equals(SmbConnections.getActiveConnection(activity))) {
            SmbConnections.saveActiveConnection(activity, this.connection);
            activity.reloadAlbums();
        }
    }
}
