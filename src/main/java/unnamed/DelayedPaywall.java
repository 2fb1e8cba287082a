package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.revenuecat.purchases.Purchases;
import com.bravazo.skyfolio.R;

import kotlin.jvm.internal.Ref;

/**
 * On the Amazon alias the paywall waits (behind a "setting up" dialog) for the store user lookup
 * to configure billing: checked once a second, up to 30 times; then the dialog closes and the
 * paywall opens, or a toast says billing is not reachable.
 */
public final class DelayedPaywall implements Runnable {
    public static final int MAX_CHECKS = 30;

    public final AlertDialog2 dialog;
    public final Activity activity;
    public final boolean isBusiness;
    public final boolean onboarding;
    public final Handler handler;
    public final Ref.ObjectRef current;
    public int checks;

    public DelayedPaywall(AlertDialog2 dialog, Activity activity, boolean isBusiness, boolean onboarding, Handler handler, Ref.ObjectRef current) {
        this.dialog = dialog;
        this.activity = activity;
        this.isBusiness = isBusiness;
        this.onboarding = onboarding;
        this.handler = handler;
        this.current = current;
    }

    @Override
    public void run() {
        if (current.element != this || activity.isFinishing() || activity.isDestroyed()) {
            dismiss();
            return;
        }
        checks++;
        if (Purchases.Companion.isConfigured() || IapManager.isEntitled(activity)) {
            current.element = null;
            dismiss();
            IapManager.showPaywallScreen(activity, isBusiness, onboarding);
            return;
        }
        if (checks >= MAX_CHECKS) {
            current.element = null;
            dismiss();
            Toast.makeText(activity, R.string.notConnected, Toast.LENGTH_LONG).show();
            return;
        }
        handler.postDelayed(new DelayedRunnable2(this, (byte) 28), 1000);
    }

    private void dismiss() {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
            // the window may already be gone
        }
    }
}
