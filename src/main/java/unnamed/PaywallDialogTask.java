package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads the web prices behind the "loading" dialog (off the main thread), then closes the dialog
 * and opens the paywall on the activity, if it is still shown.
 */
public final class PaywallDialogTask implements Function0 {
    public final Activity activity;
    public final boolean isBusiness;
    public final boolean onboarding;
    public final AlertDialog2 dialog;

    public PaywallDialogTask(Activity activity, boolean isBusiness, boolean onboarding, AlertDialog2 dialog) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.onboarding = onboarding;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        try {
            IapManager.fetchPrices(activity, false, onboarding);
        } catch (Throwable t) {
            Logger6.logError("IAP loading prices failed", t);
        }
        activity.runOnUiThread(() -> {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
                // the window may already be gone
            }
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                IapManager.showPaywall(activity, isBusiness, onboarding);
            }
        });
        return Unit.INSTANCE;
    }
}
