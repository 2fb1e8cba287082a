/*
 * Stand-in for the Amazon Appstore IAP SDK (com.amazon.device.iap): there is no Amazon Appstore
 * on this machine. Requests answer NOT_SUPPORTED, so no user, no product and no purchase is ever
 * reported. Only the members the app calls, with the SDK's names.
 */
package com.amazon.device.iap.model;

public final class UserData {
    private final String userId;
    private final String marketplace;
    private String countryCode;

    public UserData(String userId, String marketplace) {
        this.userId = userId;
        this.marketplace = marketplace;
    }

    public String getUserId() {
        return userId;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
