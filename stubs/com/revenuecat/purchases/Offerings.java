/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import java.util.Map;

public final class Offerings {
    private final Offering current;
    private final Map<String, Offering> all;

    public Offerings(Offering current, Map<String, Offering> all) {
        this.current = current;
        this.all = all;
    }

    public Offering getCurrent() {
        return current;
    }

    public Map<String, Offering> getAll() {
        return all;
    }

    public Offering get(String identifier) {
        return all.get(identifier);
    }
}
