/*
 * Stand-in store for the RevenueCat stand-in: the offerings a store would hold for this app,
 * built in memory (no store, no backend). Product ids name the entitlement each one grants.
 */
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class StandInStore {
    private StandInStore() {
    }

    static Offerings offerings() {
        Offering standard = new Offering("default", "Standard plans", Arrays.asList(
                new Package("$rc_monthly", PackageType.MONTHLY, new StoreProduct("skyfolio_standard_monthly", "Monthly", new Price("$1.99", 1990000L, "USD"), new Period(1, Period.Unit.MONTH, "P1M")), "default"),
                new Package("$rc_annual", PackageType.ANNUAL, new StoreProduct("skyfolio_standard_annual", "Yearly", new Price("$9.99", 9990000L, "USD"), new Period(1, Period.Unit.YEAR, "P1Y")), "default"),
                new Package("$rc_lifetime", PackageType.LIFETIME, new StoreProduct("skyfolio_standard_lifetime", "Lifetime", new Price("$24.99", 24990000L, "USD"), null), "default")));
        Offering business = new Offering("business_upgrade", "Business upgrade", Arrays.asList(
                new Package("$rc_lifetime", PackageType.LIFETIME, new StoreProduct("skyfolio_business_lifetime", "Business lifetime", new Price("$49.99", 49990000L, "USD"), null), "business_upgrade")));
        Map<String, Offering> all = new LinkedHashMap<>();
        all.put(standard.getIdentifier(), standard);
        all.put(business.getIdentifier(), business);
        return new Offerings(standard, all);
    }

    static String entitlementFor(String productId) {
        return productId.contains("business") ? "entitlement_business" : "entitlement_standard";
    }
}
