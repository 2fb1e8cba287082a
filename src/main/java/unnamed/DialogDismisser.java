/*
 * Runnable that dismisses an AlertDialog2 and swallows any Throwable from dismiss(). Mode 0
 * dismisses directly, and every other mode first reads IAPActivity.G and then dismisses in the
 * same way.
 */
package unnamed;

import com.bravazo.sharedlibrary.IAPActivity;

public final class DialogDismisser implements Runnable {
    public final byte mode;
    public final AlertDialog2 dialog;

    public DialogDismisser(AlertDialog2 dialog, byte mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    dialog.dismiss();
                } catch (Throwable th) {
                }
                return;
            default:
                IAPActivity i = IAPActivity.G;
                try {
                    dialog.dismiss();
                } catch (Throwable th2) {
                }
                return;
        }

    }
}
