package unnamed;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told the result of a load; kind selects what. Kind 1: the offerings loaded ahead of the paywall
 * (IapManager.fetchOfferingsWithRetry passes it second, as the SDK's onSuccess): caches them and
 * stores the plan, business and discount packages the paywall shows, as OfferingsHandler does;
 * offerings of a replaced store client are ignored.
 */
public final class OfferingsErrorHandler implements Function1 {
    public final byte kind;
    public final Object target;

    public OfferingsErrorHandler(Purchases purchases, byte kind) {
        this.target = purchases;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        Purchases purchases = (Purchases) target;
        Offerings offerings = (Offerings) o;
        if (!IapManager.isCurrentPurchases(purchases)) {
            Logger6.log("IAP ignoring offerings from stale RevenueCat instance");
            return Unit.INSTANCE;
        }
        IapManager.cacheOfferings(purchases, offerings);
        List list = packages(offerings, FeatureFlags.getBoolean("iap_ab_business") ? FeatureFlags.getString("iap_ab_business1") : "business_upgrade");
        if (list != null) IapManager2.offeringsList = list;
        list = packages(offerings, "discount_third");
        if (list != null) IapManager2.purchaseHistory = list;
        list = packages(offerings, "discount");
        if (list != null) IapManager2.subscriptionsList = list;
        list = packages(offerings, "discount_ten");
        if (list != null) IapManager2.activeEntitlements = list;
        list = packages(offerings, "weekly");
        if (list != null) IapManager2.oneTimeProductsList = list;
        Offering plans = FeatureFlags.getBoolean("iap_ab_plans") ? offerings.getAll().get(FeatureFlags.getString("iap_ab_plan1")) : offerings.getCurrent();
        list = plans == null ? null : nonEmpty(plans.getAvailablePackages());
        if (list != null) {
            IapManager2.productsList = list;
        } else {
            Logger6.log("IAP no plan packages in the offerings");
        }
        return Unit.INSTANCE;
    }

    private static List packages(Offerings offerings, String id) {
        Offering offering = offerings.getAll().get(id);
        return offering == null ? null : nonEmpty(offering.getAvailablePackages());
    }

    private static List nonEmpty(List list) {
        return list == null || list.isEmpty() ? null : list;
    }
}
