package unnamed;

/**
 * IapManager2.eventBus: the billing user whose entitlements were last applied. IapManager sets it
 * after applying a customer info and clears it when RevenueCat is closed.
 */
public final class UpdateTracker {
    private volatile String token;

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getToken() {
        return token;
    }

    public final void clear() {
        token = null;
    }
}
