package unnamed;

import android.content.DialogInterface;

import com.revenuecat.purchases.utils.DefaultAlertDialogHelper;
import kotlin.jvm.functions.Function0;

/**
 * The library kind R8 had merged into DialogCancelListener: kind 0, RevenueCat's
 * DefaultAlertDialogHelper cancel (no app code builds it).
 */
public final class DialogCancelListenerLibraryCopy implements DialogInterface.OnCancelListener {
    public final Object target;

    public DialogCancelListenerLibraryCopy(final Object target) {
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        DefaultAlertDialogHelper.d((Function0) target, dialogInterface);
    }
}
