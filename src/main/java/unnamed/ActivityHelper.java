package unnamed;

import android.app.Activity;

/**
 * Work for an activity, posted to the UI thread. Kind 1 (ActivityInvoker, once the web prices came
 * back) opens the paywall on the activity, if it is still shown.
 */
public final class ActivityHelper implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final boolean isBusiness;
    public final boolean onboarding;

    public ActivityHelper(Activity activity, boolean isBusiness, boolean onboarding, byte kind) {
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.onboarding = onboarding;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && !activity.isFinishing() && !activity.isDestroyed()) {
            IapManager.showPaywall(activity, isBusiness, onboarding);
        }
    }
}
