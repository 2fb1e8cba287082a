package unnamed;

import android.app.Activity;

import kotlin.jvm.internal.Ref;

/**
 * The positive button of the discount dialog (IapManager2.showDiscountDialog): closes the dialog
 * held in the ref and opens the paywall, which offers the discount IapManager.getDiscount gives.
 */
public final class DiscountDialogListener implements DialogButtonCallback {
    public final Ref.ObjectRef dialogRef;

    public DiscountDialogListener(Ref.ObjectRef dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        AlertDialog2 shown = (AlertDialog2) this.dialogRef.element;
        if (shown != null) {
            shown.dismiss();
        }
        IapManager.showPaywall((Activity) dialog.builder.context, false, false);
    }
}
