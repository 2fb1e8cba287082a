/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import java.util.Date;

public final class EntitlementInfo {
    private final String identifier;
    private final boolean active;
    private final String productIdentifier;
    private final Date latestPurchaseDate;
    private final Date expirationDate;
    private final Store store;

    public EntitlementInfo(String identifier, boolean active, String productIdentifier, Date latestPurchaseDate, Date expirationDate, Store store) {
        this.identifier = identifier;
        this.active = active;
        this.productIdentifier = productIdentifier;
        this.latestPurchaseDate = latestPurchaseDate;
        this.expirationDate = expirationDate;
        this.store = store;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isActive() {
        return active;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public Date getLatestPurchaseDate() {
        return latestPurchaseDate;
    }

    /**
     * Here this is the same as the latest purchase date; the SDK keeps the first purchase date.
     */
    public Date getOriginalPurchaseDate() {
        return latestPurchaseDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Here any entitlement with an expiration date counts as renewing; in the SDK a cancelled one
     * does not.
     */
    public boolean getWillRenew() {
        return expirationDate != null;
    }

    public Store getStore() {
        return store;
    }
}
