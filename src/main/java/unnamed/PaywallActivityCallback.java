package unnamed;

import android.app.Activity;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The store's paywall's licence observer (PaywallPresenterFactory's other kind). Kind 2 asks
 * whether the paywall no longer needs to show (canShowPaywall: IapManager's shouldSkipPaywall);
 * kind 3 then closes it with RESULT_OK, once, as its other exits do.
 */
public final class PaywallActivityCallback implements Function0 {
    public final RevenueCatPaywallActivity activity;
    public final byte kind;

    public PaywallActivityCallback(RevenueCatPaywallActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        RevenueCatPaywallActivity activity = this.activity;
        if (kind == 2) {
            return activity.canShowPaywall();
        }
        activity.finished = true;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return Unit.INSTANCE;
    }
}
