/*
 * Keeps the album screen and a kind byte given at construction, and checks both on each click
 * before acting.
 */
package unnamed;

import android.content.DialogInterface;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Kind 19: OK on the album list's "sign-in expired" dialog signs in again.
 */
public final class InvalidGrantListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final Object host;

    public InvalidGrantListener(SelectAlbumActivity activity, byte kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button wired to this listener restarts sign-in
        // for kind 19.
        if (host instanceof SelectAlbumActivity) onSelectAlbum((SelectAlbumActivity) host);
    }

    private void onSelectAlbum(SelectAlbumActivity activity) {
        if (kind == 19) activity.startLoginFlow();
    }
}
