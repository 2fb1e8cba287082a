package com.bravazo.sharedlibrary;

/**
 * What a website checkout is expected to grant the registered user: the kind of licence and the
 * entitlements as they were before checkout. A later snapshot meets the expectation only when the
 * entitlement that kind grants is newer than the one in the baseline.
 */
public final class WebsitePurchaseExpectation {
    public enum Kind {
        SUBSCRIPTION, STANDARD_LIFETIME, BUSINESS_LIFETIME
    }

    private final String appUserId;
    private final Kind kind;
    private final boolean autoApply;
    private final WebsitePurchaseSnapshot baseline;

    public WebsitePurchaseExpectation(String appUserId, Kind kind, boolean autoApply, WebsitePurchaseSnapshot baseline) {
        this.appUserId = appUserId;
        this.kind = kind;
        this.autoApply = autoApply;
        this.baseline = baseline;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public Kind getKind() {
        return kind;
    }

    public boolean getAutoApply() {
        return autoApply;
    }

    /** A website subscription is the lemon subscription (lemon_sub), which grants the business entitlement. */
    public boolean isSubscription() {
        return kind == Kind.SUBSCRIPTION;
    }

    public boolean isLemonSubscription() {
        return isSubscription();
    }

    public boolean isMetBy(WebsitePurchaseSnapshot current) {
        if (kind == Kind.STANDARD_LIFETIME) {
            return current.standard != null && current.standard.isNewerThan(baseline.standard);
        }
        return current.business != null && current.business.isNewerThan(baseline.business);
    }
}
