/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases.models;

public final class Period {
    public enum Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

    private final int value;
    private final Unit unit;
    private final String iso8601;

    public Period(int value, Unit unit, String iso8601) {
        this.value = value;
        this.unit = unit;
        this.iso8601 = iso8601;
    }

    public int getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    public String getIso8601() {
        return iso8601;
    }
}
