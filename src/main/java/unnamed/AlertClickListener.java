package unnamed;

import android.content.DialogInterface;

import com.revenuecat.purchases.SimulatedStoreErrorDialogActivity;
import com.revenuecat.purchases.utils.DefaultAlertDialogHelper;

/**
 * Dispatches on kind: 0, 1 and 2 cast target to Invokable for the matching
 * DefaultAlertDialogHelper call. Any other kind casts it to SimulatedStoreErrorDialogActivity, so
 * a mismatched target fails only on click.
 */
public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public AlertClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (kind) {
            case 0:
                DefaultAlertDialogHelper.b((Invokable) target, di, i);
                break;
            case 1:
                DefaultAlertDialogHelper.c((Invokable) target, di, i);
                break;
            case 2:
                DefaultAlertDialogHelper.a((Invokable) target, di, i);
                break;
            default:
                SimulatedStoreErrorDialogActivity.a((SimulatedStoreErrorDialogActivity) target, di, i);
        }
    }
}
