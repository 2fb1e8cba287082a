package unnamed;

import android.content.Context;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The offerings loaded ahead of the paywall (IapManager.fetchOfferingsWithRetry): caches them and
 * stores the plan, business and discount packages the paywall shows, as OfferingsHandler does.
 * Without plan packages the load is tried again, a little later each time (the caller stops
 * after attempt 4).
 */
public final class OfferingsCallback implements Function1 {
    public final int attempt;
    public final Context context;
    public final Purchases purchases;

    public OfferingsCallback(int attempt, Context context, Purchases purchases) {
        this.attempt = attempt;
        this.context = context;
        this.purchases = purchases;
    }

    @Override
    public Object invoke(Object o) {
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
            Logger6.log("IAP no plan packages on attempt " + attempt);
            IapManager2.mainHandler.postDelayed(() -> IapManager.fetchOfferingsWithRetry(attempt + 1, context, purchases), 2000L * (attempt + 1));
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
