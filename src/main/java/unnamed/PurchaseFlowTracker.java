package unnamed;

import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;

/**
 * Watches the paywall screen while a purchase runs: the store's purchase sheet takes the screen
 * away (a pause during a purchase), and the return is logged with the time the sheet was up.
 * reset() forgets a flow that ended as cancelled or failed.
 */
public final class PurchaseFlowTracker implements DefaultLifecycleObserver {
    public final RevenueCatPaywallActivity activity;
    /** Elapsed realtime when the screen was left during a purchase; 0 when none is open. */
    public long leftAt;

    public PurchaseFlowTracker(RevenueCatPaywallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        if (this.activity.purchaseInProgress && this.leftAt == 0L) {
            this.leftAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        if (this.leftAt != 0L) {
            Logger6.log("IAP purchase flow returned after " + (SystemClock.elapsedRealtime() - this.leftAt) + " ms");
            this.leftAt = 0L;
        }
    }

    public final void reset() {
        this.leftAt = 0L;
    }
}
