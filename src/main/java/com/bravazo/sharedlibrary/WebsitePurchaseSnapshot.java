package com.bravazo.sharedlibrary;

/**
 * The standard and business entitlements as the store reported them at one moment; either is
 * null when the customer has no such entitlement.
 */
public final class WebsitePurchaseSnapshot {
    public final PurchaseEntitlementSnapshot standard;
    public final PurchaseEntitlementSnapshot business;

    public WebsitePurchaseSnapshot(PurchaseEntitlementSnapshot standard, PurchaseEntitlementSnapshot business) {
        this.standard = standard;
        this.business = business;
    }
}
