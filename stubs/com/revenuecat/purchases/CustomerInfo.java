/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomerInfo {
    private final String originalAppUserId;
    private final EntitlementInfos entitlements;
    private final List<String> activeSubscriptions;
    private final Date firstSeen;
    private final Date requestDate;

    public CustomerInfo(String originalAppUserId, EntitlementInfos entitlements, List<String> activeSubscriptions, Date firstSeen, Date requestDate) {
        this.originalAppUserId = originalAppUserId;
        this.entitlements = entitlements;
        this.activeSubscriptions = activeSubscriptions;
        this.firstSeen = firstSeen;
        this.requestDate = requestDate;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Set<String> getActiveSubscriptions() {
        return new LinkedHashSet<>(activeSubscriptions);
    }

    /**
     * Gathers ids from the entitlements alone, so a bought product that grants no entitlement is
     * left out, unlike RevenueCat, which lists every purchased product from the customer's
     * purchase record.
     */
    public Set<String> getAllPurchasedProductIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (EntitlementInfo info : entitlements.getAll().values()) {
            ids.add(info.getProductIdentifier());
        }
        return ids;
    }

    public Map<String, Date> getAllExpirationDatesByProduct() {
        Map<String, Date> dates = new LinkedHashMap<>();
        for (EntitlementInfo info : entitlements.getAll().values()) {
            if (info.getExpirationDate() != null) {
                dates.put(info.getProductIdentifier(), info.getExpirationDate());
            }
        }
        return dates;
    }

    public Date getFirstSeen() {
        return firstSeen;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public String getOriginalAppUserId() {
        return originalAppUserId;
    }
}
