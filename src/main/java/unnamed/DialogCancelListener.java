package unnamed;

import android.content.DialogInterface;

import com.revenuecat.purchases.utils.DefaultAlertDialogHelper;
import com.bravazo.sharedlibrary.IAPActivity;
import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final byte type;
    public final Object target;

    /**
     * Type 0 needs target to be an Function0, and any other type needs a d86; otherwise onCancel
     * throws ClassCastException.
     */
    public DialogCancelListener(final Object target, final byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final var target = this.target;
        switch (this.type) {
            case 0 -> DefaultAlertDialogHelper.d((Function0)target, dialogInterface);
            default -> {
                final int iapFlag = IAPActivity.iapFlag;
                ((d86) target).a = true;
            }
        }
    }
}
