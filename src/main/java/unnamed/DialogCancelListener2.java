/*
 * Cancel listener that closes a dialog held in a Kotlin ObjectRef shared with the code that
 * creates it; the byte tag only selects a switch branch.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    /**
     * Any value works: 0, 1 and 2 have their own cases and all other values reach default, which
     * does the same dismissal.
     */
    public final byte type;
    /**
     * The element is cast to AlertDialog2 on cancel, so any other non-null type stored here throws
     * ClassCastException at that point.
     */
    public final Ref.ObjectRef holder;

    public DialogCancelListener2(Ref.ObjectRef holder, byte type) {
        this.type = type;
        this.holder = holder;
    }

    // Every variant dismisses the held dialog, if there is one
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The dialogInterface passed in is ignored; only the dialog currently in holder is
        // dismissed.
        switch (this.type) {
            case 0:
                // holder.element is read at cancel time, so a dialog stored after construction is
                // still dismissed. null means nothing happens.
                AlertDialog2 alertDialog = (AlertDialog2) this.holder.element;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 1:
                AlertDialog2 alertDialog2 = (AlertDialog2) this.holder.element;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                    return;
                }
                return;
            case 2:
                AlertDialog2 alertDialog3 = (AlertDialog2) this.holder.element;
                if (alertDialog3 != null) {
                    alertDialog3.dismiss();
                    return;
                }
                return;
            default:
                AlertDialog2 alertDialog4 = (AlertDialog2) this.holder.element;
                if (alertDialog4 != null) {
                    alertDialog4.dismiss();
                    return;
                }
                return;
        }
    }
}
