/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import java.util.List;

public final class Offering {
    private final String identifier;
    private final String serverDescription;
    private final List<Package> availablePackages;

    public Offering(String identifier, String serverDescription, List<Package> availablePackages) {
        this.identifier = identifier;
        this.serverDescription = serverDescription;
        this.availablePackages = availablePackages;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getServerDescription() {
        return serverDescription;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    public Package getPackage(String identifier) {
        for (Package aPackage : availablePackages) {
            if (aPackage.getIdentifier().equals(identifier)) {
                return aPackage;
            }
        }
        throw new java.util.NoSuchElementException("No package with identifier " + identifier);
    }
}
