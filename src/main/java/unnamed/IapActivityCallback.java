package unnamed;

import android.app.Activity;

import com.bravazo.sharedlibrary.IAPActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The paywall's licence observer (PaywallPresenterFactory kind 0). Kind 0 asks whether the paywall
 * no longer needs to show: not while a purchase or its check runs, and only as IapManager's
 * shouldSkipPaywall says (an entitled user past the trial, on the onboarding paywall). Kind 1 then
 * closes it as purchased.
 */
public final class IapActivityCallback implements Function0 {
    public final IAPActivity activity;
    public final byte kind;

    public IapActivityCallback(IAPActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        IAPActivity activity = this.activity;
        if (kind == 0) {
            return !activity.isFinishing() && !activity.purchaseInProgress && !activity.showingDialog
                    && IapManager.shouldSkipPaywall(activity, activity.getIntent().getBooleanExtra("business", false),
                    activity.getIntent().getBooleanExtra("onboarding", false));
        }
        IAPActivity.state = 2;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return Unit.INSTANCE;
    }
}
