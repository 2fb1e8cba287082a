package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reports, off the main thread, that the user opened the support screen's purchase help: the
 * support code with the purchase state support needs to find the account (the registered store
 * user, subscribed, on trial) goes to the analytics and the debug log, the way IapErrorReporter
 * reports store failures. SettingsSupportActivity starts it only when a support code is stored.
 */
public final class PostDelayedRunnable implements Runnable {
    public final Activity activity;
    public final String supportCode;

    public PostDelayedRunnable(Activity activity, String supportCode) {
        this.activity = activity;
        this.supportCode = supportCode;
    }

    @Override
    public final void run() {
        String registeredUser = IapManager.getRegisteredUser(this.activity);
        boolean subscribed = IapManager.isSubscribed(this.activity);
        boolean trial = IapManager.isOnTrial(this.activity);
        Bundle params = new Bundle();
        params.putString("support_code", this.supportCode);
        params.putString("registered", String.valueOf(registeredUser != null));
        params.putString("subscribed", String.valueOf(subscribed));
        params.putString("trial", String.valueOf(trial));
        AnalyticsLogger.logEvent("help_purchase_state", params);
        Logger6.info("IAP purchase help for " + this.supportCode + ": registered user " + registeredUser
                + ", subscribed " + subscribed + ", trial " + trial);
    }
}
