package unnamed;

import com.bravazo.sharedlibrary.IAP;

/**
 * An action run when the stored entitlements change (UpdateActionInvoker): the purchase state
 * tells its listeners through IAP.EntitlementUpdateListener.reset, which performs it.
 */
public interface UpdateAction extends IAP.EntitlementUpdateListener {
    void perform();

    @Override
    default void reset() {
        perform();
    }
}
