package unnamed;

/**
 * The web prices of the plans for the paywall (subscription, lifetime, pro and the upgrade to
 * pro), each an ActionModeManager of kind 4 (id, price text, local estimate, cents), with the
 * coupon code and discount percent they were asked for.
 */
public final class PriceOffering {
    public final byte kind;
    public ActionModeManager subscription;
    public ActionModeManager lifetime;
    public ActionModeManager pro;
    public ActionModeManager upgrade;
    public String couponCode;
    public int discountPercent;

    public PriceOffering(byte kind) {
        this.kind = kind;
    }

    public void setSubscription(ActionModeManager subscription) {
        this.subscription = subscription;
    }

    public void setLifetime(ActionModeManager lifetime) {
        this.lifetime = lifetime;
    }

    public void setPro(ActionModeManager pro) {
        this.pro = pro;
    }

    public void setUpgrade(ActionModeManager upgrade) {
        this.upgrade = upgrade;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    @Override
    public String toString() {
        return "PriceOffering(subscription=" + price(subscription) + ", lifetime=" + price(lifetime) + ", pro=" + price(pro)
                + ", upgrade=" + price(upgrade) + ", couponCode=" + couponCode + ", discountPercent=" + discountPercent + ')';
    }

    private static Object price(ActionModeManager product) {
        return product == null ? null : product.callback + " " + product.context;
    }
}
