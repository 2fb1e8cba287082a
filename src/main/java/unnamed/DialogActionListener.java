package unnamed;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Buttons of the thumbnail screen's "nothing here" messages. Kinds 0 (a contact without public
 * photos) and 1 (no favorites) are the Refresh button: the album is loaded again. Kind 2 is the
 * Close button of the empty-slideshow message: the message goes away.
 */
public final class DialogActionListener implements DialogButtonCallback {
    public final byte kind;
    public final ThumbnailActivity activity;

    public DialogActionListener(ThumbnailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        dialog.dismiss();
        if (kind == 0 || kind == 1) {
            activity.refresh();
        }
    }
}
