package unnamed;

import android.content.DialogInterface;

import com.bravazo.sharedlibrary.IAPActivity;

/**
 * Closing one of the paywall's purchase error dialogs (PurchaseResultHandler; the kind names the
 * dialog: 3 in progress, 4 pending, 5 receipt, 6 update, 7 payment pending, 8 already owned):
 * the focus goes back to the purchase button, so a remote can start another purchase.
 */
public final class IapActivityDismissListener implements DialogInterface.OnDismissListener {
    public final IAPActivity activity;
    public final byte kind;

    public IapActivityDismissListener(IAPActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Logger6.log("IAP error dialog " + this.kind + " dismissed");
        if (this.activity.canShowMessage()) {
            this.activity.binding.seventhButton.requestFocus();
        }
    }
}
