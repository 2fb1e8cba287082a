package unnamed;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The paywall screen's callbacks, chosen by kind. Kind 0 is the resume refresh: when the paywall
 * no longer needs to show (the entitlement arrived meanwhile), the screen ends with RESULT_OK.
 * Any other kind is the paywall's dismiss button: the screen ends as cancelled.
 */
public final class PaywallCallback implements Function0 {
    public final byte kind;
    public final Object host;

    public PaywallCallback(RevenueCatPaywallActivity activity, byte kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final Object invoke() {
        if (this.host instanceof RevenueCatPaywallActivity) {
            onPaywall((RevenueCatPaywallActivity) this.host);
        }
        return Unit.INSTANCE;
    }

    private void onPaywall(RevenueCatPaywallActivity activity) {
        if (this.kind == 0) {
            if (activity.canShowPaywall()) {
                activity.finished = true;
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            activity.dismissPaywall();
        }
    }
}
