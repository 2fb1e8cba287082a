/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases.models;

public class StoreProduct {
    private final String id;
    private final String title;
    private final Price price;
    private final Period period;

    public StoreProduct(String id, String title, Price price, Period period) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.period = period;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Price getPrice() {
        return price;
    }

    /** Null for a one-time (lifetime) product. */
    public Period getPeriod() {
        return period;
    }
}
