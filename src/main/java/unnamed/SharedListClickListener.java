/*
 * Dialog button listener that opens the tapped shared image from the album list once the user
 * confirms.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapImage;

/**
 * Confirming the sharing notice opens the shared list that was tapped.
 */
public final class SharedListClickListener implements DialogInterface.OnClickListener {
    public final SelectAlbumActivity activity;
    public final View view;
    public final SnapImage image;

    public SharedListClickListener(SelectAlbumActivity activity, View view, SnapImage image) {
        this.activity = activity;
        this.view = view;
        this.image = image;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing, and a finishing activity is skipped so that no image opens
        // from a screen on its way out.
        if (which == DialogInterface.BUTTON_POSITIVE && !this.activity.isFinishing()) {
            this.activity.openImage(this.view, this.image);
        }
    }
}
