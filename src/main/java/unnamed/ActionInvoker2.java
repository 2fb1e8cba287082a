package unnamed;

import com.bravazo.sharedlibrary.IAP;

/**
 * Told by the store when the entitlements change: background transfers need one, so
 * BackgroundWorkManager recomputes its schedule.
 */
public final class ActionInvoker2 implements IAP.EntitlementUpdateListener {
    @Override
    public void reset() {
        BackgroundWorkManager.scheduleUpdate();
    }
}
