package com.bravazo.sharedlibrary;

/**
 * Outcome of one check whether a purchase made on the website has reached the store's customer
 * info: CONFIRMED once the expected entitlement shows up, PENDING while it has not, ERROR when the
 * customer info could not be read or belongs to another user.
 */
public final class WebsitePurchaseCheck {
    public enum Result {
        PENDING, CONFIRMED, ERROR
    }

    private WebsitePurchaseCheck() {
    }
}
