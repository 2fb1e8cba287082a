package unnamed;

import com.bravazo.sharedlibrary.IAP;

/**
 * Runnable whose work is chosen by kind. Kind 0 runs on the main thread after IapManager stored new
 * entitlements: every registered IAP.EntitlementUpdateListener (IapManager2.listeners) is told.
 */
public final class PaywallRefreshRunnable implements Runnable {
    public final byte kind;

    public PaywallRefreshRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            refreshEntitlementListeners();
        }
    }

    private void refreshEntitlementListeners() {
        // A copy-on-write set: a listener may remove itself while being told.
        for (Object listener : IapManager2.listeners) {
            ((IAP.EntitlementUpdateListener) listener).reset();
        }
    }
}
