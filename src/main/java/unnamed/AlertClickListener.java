package unnamed;

import android.content.DialogInterface;

import com.revenuecat.purchases.SimulatedStoreErrorDialogActivity;
import com.revenuecat.purchases.utils.DefaultAlertDialogHelper;
import kotlin.jvm.functions.Function0;

/**
 * Dispatches on kind: 0, 1 and 2 cast target to Function0 for the matching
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
                DefaultAlertDialogHelper.b((Function0) target, di, i);
                break;
            case 1:
                DefaultAlertDialogHelper.c((Function0) target, di, i);
                break;
            case 2:
                DefaultAlertDialogHelper.a((Function0) target, di, i);
                break;
            default:
                SimulatedStoreErrorDialogActivity.a((SimulatedStoreErrorDialogActivity) target, di, i);
        }
    }
}
