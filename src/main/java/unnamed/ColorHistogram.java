/*
 * Each answer first checks that it is still current. A stale answer is logged, and any callback
 * gets two nulls. A current answer applies the entitlements and stamps iap_last_sync with the
 * wall-clock time. Kind 7 then hands the info to its callback, and other kinds load offerings when
 * the flag is set. Errors are logged and checked for a receipt in use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Customer-info answers of the billing refreshes; kind selects the refresh.
 * Kind 7 (forced refresh): applies the entitlements and hands the answer to the callback.
 * Kind 8 (refresh on resume): applies the entitlements and, where asked, loads the offerings.
 * An answer from a store client or user that is no longer the current one is dropped.
 */
public final class ColorHistogram implements ReceiveCustomerInfoCallback {
    public final byte kind;
    public final Purchases purchases;
    public final String user;
    public final SharedPreferences prefs;
    public final Context context;
    public final Function2 callback;
    /**
     * The flag is read when the answer arrives, not when it is built, so a later change to it
     * still counts. Null or false skips loading the offerings.
     */
    public final Ref.BooleanRef fetchOfferings;

    public ColorHistogram(Purchases purchases, String user, Function2 callback, SharedPreferences prefs, Context context, byte kind) {
        this(purchases, user, callback, prefs, context, null, kind);
    }

    public ColorHistogram(Purchases purchases, String user, SharedPreferences prefs, Context context, Ref.BooleanRef fetchOfferings, byte kind) {
        this(purchases, user, null, prefs, context, fetchOfferings, kind);
    }

    private ColorHistogram(Purchases purchases, String user, Function2 callback, SharedPreferences prefs, Context context, Ref.BooleanRef fetchOfferings, byte kind) {
        this.purchases = purchases;
        this.user = user;
        this.callback = callback;
        this.prefs = prefs;
        this.context = context;
        this.fetchOfferings = fetchOfferings;
        this.kind = kind;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        // The user is compared with the app user id at answer time, so a user switch made while
        // the request was pending marks the answer stale.
        if (!isCurrent()) {
            Logger6.log("IAP ignoring customer info for a replaced billing user " + user);
            if (callback != null) {
                // A null info with a null error marks a dropped answer. A failure instead carries
                // its error.
                callback.invoke(null, null);
            }
            return;
        }
        IapManager.applyEntitlements(context, customerInfo);
        // The stamp is written only for a current answer, after its entitlements are applied.
        prefs.edit().putLong("iap_last_sync", System.currentTimeMillis()).apply();
        if (kind == 7) {
            if (callback != null) {
                callback.invoke(customerInfo, null);
            }
        } else if (fetchOfferings != null && fetchOfferings.element) {
            IapManager.fetchOfferingsWithRetry(0, context, purchases);
        }
    }

    @Override
    public void onError(PurchasesError error) {
        Logger6.log("IAP customer info refresh failed: " + error);
        IapManager.handleReceiptInUse(context, error);
        // Other kinds, and a kind 7 built without a callback, only log and check the error.
        if (kind == 7 && callback != null) {
            callback.invoke(null, error);
        }
    }

    private boolean isCurrent() {
        return IapManager.isCurrentPurchases(purchases) && AppUtils.areEqual(purchases.getAppUserID(), user);
    }
}
