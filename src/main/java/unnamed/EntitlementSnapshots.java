package unnamed;

import com.bravazo.sharedlibrary.PurchaseEntitlementSnapshot;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;

/**
 * Reads one entitlement of the store's customer info as a PurchaseEntitlementSnapshot, or null
 * when the customer has never held it.
 */
public final class EntitlementSnapshots {
    private EntitlementSnapshots() {
    }

    public static PurchaseEntitlementSnapshot forEntitlement(String entitlementId, CustomerInfo customerInfo) {
        EntitlementInfo info = customerInfo.getEntitlements().get(entitlementId);
        if (info == null) {
            return null;
        }
        Long expiresAt = info.getExpirationDate() == null ? null : info.getExpirationDate().getTime();
        return new PurchaseEntitlementSnapshot(info.isActive(), info.getProductIdentifier(), info.getLatestPurchaseDate().getTime(), expiresAt);
    }
}
