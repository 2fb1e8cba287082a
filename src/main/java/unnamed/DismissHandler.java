/*
 * Runs one of several actions when a dialog is dismissed, chosen by a kind byte. The stored target
 * is cast to whatever type that action needs, so the target must match the kind or the cast fails.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * 0 forwards the dismissal to a DialogFragment, 2 finishes a SelectAlbumActivity, and any
     * other value clears that activity's grantDialog.
     */
    public final byte kind;
    public final Object target;

    public DismissHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                DialogFragment fragment = (DialogFragment) target;
                // Skipped when the fragment holds no dialog, so the fragment's onDismiss is never
                // handed a null dialog.
                if (fragment.getDialog() != null) {
                    fragment.onDismiss(fragment.getDialog());
                }
                break;
            }
            case 2: {
                // The album list could not load its layout: closing the explanation closes it.
                ((SelectAlbumActivity) target).finish();
                break;
            }
            default: {
                ((SelectAlbumActivity) target).grantDialog = null;
                break;
            }
        }
    }
}
