package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss and button listener of app dialogs, chosen by kind. On dismiss, kind 0: the read-only
 * unlock dialog of the display settings closed; its unlock listener keeps read-only mode on unless
 * the password matched. As a button listener it closes the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.kind == 0 && dialog instanceof AlertDialog2) {
            onReadonlyUnlockDismissed((AlertDialog2) dialog);
        }
    }

    /** As a button listener (e.g. kind 25, the gallery's VLC prompt cancel) it closes the dialog. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onReadonlyUnlockDismissed(AlertDialog2 dialog) {
        if (dialog.builder.onPositive instanceof ReadonlyUnlockListener) {
            ((ReadonlyUnlockListener) dialog.builder.onPositive).onDismissed();
        }
    }
}
