package unnamed;

import android.app.Activity;

import com.revenuecat.purchases.Purchases;

import java.lang.ref.WeakReference;

/**
 * Run once the billing registration that a paywall waited on has finished: opens the paywall
 * again on the activity, if it is still shown and billing is now configured.
 */
public final class RegisterRetryCallback implements Runnable {
    public final byte kind;
    public final WeakReference activity;
    public final boolean isBusiness;
    public final boolean onboarding;

    public RegisterRetryCallback(WeakReference activity, boolean isBusiness, boolean onboarding, byte kind) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.onboarding = onboarding;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity host = (Activity) activity.get();
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            return;
        }
        if (!Purchases.Companion.isConfigured()) {
            Logger6.log("IAP registration finished without billing; paywall not reopened");
            return;
        }
        IapManager.showPaywallScreen(host, isBusiness, onboarding);
    }
}
