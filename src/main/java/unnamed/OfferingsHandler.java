/*
 * Callback run with fetched RevenueCat Offerings, choosing one of two flows by the type byte. Both
 * flows clear the promo flag in IapManager2, dismiss the dialog and cache the offerings through
 * IapManager before reading anything else. Flow 0 picks a single business offering. Any other type
 * first fills several static package lists in IapManager2 from named offerings, then picks the
 * plan offering. Either way, a paywall is shown only when the chosen offering exists and has at
 * least one package, and only after those packages are stored in IapManager2. Otherwise the stored
 * lists keep their earlier values and nothing is shown.
 */
package unnamed;

import android.app.Activity;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class OfferingsHandler implements Function1 {
    /**
     * 0 selects the business flow; every other value selects the plans flow.
     */
    public final byte type;
    public final AlertDialog2 dialog;
    public final Purchases purchases;
    public final Activity activity;
    /**
     * showAll and forceShow are passed unchanged to IapManager.showPaywall.
     */
    public final boolean showAll;
    public final boolean forceShow;

    public OfferingsHandler(AlertDialog2 dialog, Purchases purchases, Activity activity, boolean showAll, boolean forceShow, byte type) {
        this.type = type;
        this.dialog = dialog;
        this.purchases = purchases;
        this.activity = activity;
        this.showAll = showAll;
        this.forceShow = forceShow;
    }

    /**
     * Always returns Unit. The argument must be a non-null Offerings, because the cast and the
     * getAll calls depend on it.
     */
    @Override
    public final Object invoke(Object o) {
        byte type = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        List packages;
        String variant;
        List list;
        Offerings offerings = (Offerings) o;
        switch (type) {
            case 0:
                Offering paywallVariant;
                // The promo flag is cleared and the dialog dismissed on every call, before any
                // offering is checked, so the dialog closes even when no paywall follows.
                IapManager2.promoShown = false;
                dialog.dismiss();
                IapManager.cacheOfferings(purchases, offerings);
                // With the business A/B flag on, the offering id comes from the iap_ab_business1
                // flag string; with it off, the fixed business_upgrade id is used.
                if (FeatureFlags.isEnabled("iap_ab_business")) {
                    variant = FeatureFlags.getString("iap_ab_business1");
                    // An id with no offering makes get return null, which ends the flow without a
                    // paywall.
                    paywallVariant = (Offering) offerings.getAll().get(variant);
                    if (paywallVariant != null) {
                        packages = (List) paywallVariant.getAvailablePackages();
                        if (packages != null) {
                            // An empty package list is treated like a missing one, so this flow
                            // stores only a non-empty list.
                            if (!(((Collection) packages).isEmpty())) {
                                list = packages;
                            } else {
                                list = null;
                            }
                            if (list != null) {
                                IapManager2.offeringsList = list;
                                // The packages are stored first, so IapManager2 already holds them
                                // when showPaywall runs.
                                IapManager.showPaywall(activity, showAll, forceShow);
                            }
                        }
                    }
                } else {
                    paywallVariant = (Offering) offerings.getAll().get("business_upgrade");
                    if (paywallVariant != null) {
                        packages = (List) paywallVariant.getAvailablePackages();
                        if (packages != null) {
                            if (!(((Collection) packages).isEmpty())) {
                                list = packages;
                            } else {
                                list = null;
                            }
                            if (list != null) {
                                IapManager2.offeringsList = list;
                                IapManager.showPaywall(activity, showAll, forceShow);
                            }
                        }
                    }
                }
                return unit;
            // Plans flow: each named offering that is found with packages overwrites its own
            // IapManager2 list, and an offering that is missing or empty leaves its list as it
            // was.
            default:
                List available;
                IapManager2.promoShown = false;
                dialog.dismiss();
                IapManager.cacheOfferings(purchases, offerings);
                // For example, if discount_third has two packages and discount is absent,
                // purchaseHistory becomes those two packages and subscriptionsList is unchanged.
                Offering paywall = offerings.getAll().get("discount_third");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null) {
                        if (!available.isEmpty()) {
                            IapManager2.purchaseHistory = available;
                        }
                    }
                }
                paywall = offerings.getAll().get("discount");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null) {
                        if (!available.isEmpty()) {
                            IapManager2.subscriptionsList = available;
                        }
                    }
                }
                paywall = offerings.getAll().get("discount_ten");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null) {
                        if (!available.isEmpty()) {
                            IapManager2.activeEntitlements = available;
                        }
                    }
                }
                paywall = offerings.getAll().get("sub1");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null && !available.isEmpty()) {
                    }
                }
                paywall = offerings.getAll().get("sub1_discount");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null && !available.isEmpty()) {
                    }
                }
                paywall = offerings.getAll().get("sub1_discount2");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null && !available.isEmpty()) {
                    }
                }
                paywall = offerings.getAll().get("weekly");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null) {
                        if (!available.isEmpty()) {
                            IapManager2.oneTimeProductsList = available;
                        }
                    }
                }
                paywall = offerings.getAll().get("yearly");
                if (paywall != null) {
                    available = paywall.getAvailablePackages();
                    if (available != null && !available.isEmpty()) {
                    }
                }
                // The plan offering comes from the iap_ab_plan1 flag string when the plans A/B
                // flag is on. Otherwise it is the current offering, which can be null.
                if (FeatureFlags.isEnabled("iap_ab_plans")) {
                    variant = FeatureFlags.getString("iap_ab_plan1");
                    paywall = offerings.getAll().get(variant);
                    if (paywall != null) {
                        packages = paywall.getAvailablePackages();
                        if (packages != null) {
                            if (!packages.isEmpty()) {
                                list = packages;
                            } else {
                                list = null;
                            }
                            if (list != null) {
                                // productsList is set only to a non-empty list, right before the
                                // paywall is shown.
                                IapManager2.productsList = list;
                                IapManager.showPaywall(activity, showAll, forceShow);
                            }
                        }
                    }
                } else {
                    paywall = offerings.getCurrent();
                    if (paywall != null) {
                        packages = paywall.getAvailablePackages();
                        if (packages != null) {
                            if (!packages.isEmpty()) {
                                list = packages;
                            } else {
                                list = null;
                            }
                            if (list != null) {
                                IapManager2.productsList = list;
                                IapManager.showPaywall(activity, showAll, forceShow);
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
