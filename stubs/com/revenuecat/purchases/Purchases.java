/*
 * Stand-in for the RevenueCat SDK's Purchases (com.revenuecat.purchases:purchases): no store and
 * no RevenueCat backend are reached from here. It holds one store's offerings in memory and
 * answers unpaid: no purchase, no entitlement, and every purchase ends as cancelled by the user.
 * Only a test's own call (approveNextPurchaseForTest) lets the next purchase go through.
 * Only the members the app calls are here, with the SDK's names and Java signatures.
 */
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Purchases {
    public static final Companion Companion = new Companion();

    private static Purchases sharedInstance;
    /** Set only by a test: the next purchase succeeds instead of being cancelled. */
    private static boolean approveNextPurchase;
    /** Entitlements granted by purchases a test approved, by entitlement id. */
    private static final Map<String, EntitlementInfo> granted = new LinkedHashMap<>();

    private final String appUserID;
    private final boolean anonymous;
    private final Store store;
    /** Set only by a test: when the store first saw the customers it answers for (else: now). */
    private static Date firstSeenForTest;
    private final Date firstSeen = firstSeenForTest != null ? firstSeenForTest : new Date();
    private final Map<String, String> attributes = new HashMap<>();
    private UpdatedCustomerInfoListener updatedCustomerInfoListener;
    private boolean closed;

    private Purchases(PurchasesConfiguration configuration) {
        anonymous = configuration.appUserID == null;
        appUserID = anonymous ? "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "") : configuration.appUserID;
        store = configuration.store;
    }

    public static final class Companion {
        public boolean isConfigured() {
            return sharedInstance != null;
        }

        public Purchases getSharedInstance() {
            if (sharedInstance == null) {
                throw new UninitializedPropertyAccessException("There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.");
            }
            return sharedInstance;
        }

        public Purchases configure(PurchasesConfiguration configuration) {
            sharedInstance = new Purchases(configuration);
            return sharedInstance;
        }
    }

    /** Test hook: the next purchase through this stand-in is paid instead of cancelled. */
    public static void approveNextPurchaseForTest() {
        approveNextPurchase = true;
    }

    /** Test hook: the store first saw its customers at this time (as for a returning customer). */
    public static void setFirstSeenForTest(Date firstSeen) {
        firstSeenForTest = firstSeen;
    }

    /** Test hook: forgets the shared instance, the approval, the first-seen time and every granted entitlement. */
    public static void resetForTest() {
        sharedInstance = null;
        firstSeenForTest = null;
        approveNextPurchase = false;
        granted.clear();
    }

    public String getAppUserID() {
        return appUserID;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Store getStore() {
        return store;
    }

    public void close() {
        closed = true;
        updatedCustomerInfoListener = null;
        if (sharedInstance == this) {
            sharedInstance = null;
        }
    }

    public void setUpdatedCustomerInfoListener(UpdatedCustomerInfoListener listener) {
        updatedCustomerInfoListener = listener;
    }

    public UpdatedCustomerInfoListener getUpdatedCustomerInfoListener() {
        return updatedCustomerInfoListener;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes.putAll(attributes);
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        getCustomerInfo(CacheFetchPolicy.CACHED_OR_FETCHED, callback);
    }

    public void getCustomerInfo(CacheFetchPolicy fetchPolicy, ReceiveCustomerInfoCallback callback) {
        CustomerInfo info = customerInfo();
        post(() -> callback.onReceived(info));
    }

    /** The stand-in builds the customer info afresh on every call, so it holds no cache to drop. */
    public void invalidateCustomerInfoCache() {
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        getCustomerInfo(callback);
    }

    public void syncPurchases(SyncPurchasesCallback callback) {
        CustomerInfo info = customerInfo();
        if (callback != null) {
            post(() -> callback.onSuccess(info));
        }
    }

    public void syncPurchases() {
        syncPurchases(null);
    }

    void getOfferings(Function1<PurchasesError, ?> onError, Function1<Offerings, ?> onSuccess) {
        Offerings offerings = StandInStore.offerings();
        post(() -> onSuccess.invoke(offerings));
    }

    void logIn(String newAppUserID, Function1<PurchasesError, ?> onError, Function2<CustomerInfo, Boolean, ?> onSuccess) {
        PurchasesConfiguration configuration = new PurchasesConfiguration.Builder(null, "").appUserID(newAppUserID).store(store).build();
        Purchases loggedIn = new Purchases(configuration);
        loggedIn.updatedCustomerInfoListener = updatedCustomerInfoListener;
        boolean created = !newAppUserID.equals(appUserID);
        sharedInstance = loggedIn;
        CustomerInfo info = loggedIn.customerInfo();
        post(() -> onSuccess.invoke(info, created));
    }

    /** Without a test's approval the purchase ends as cancelled by the user, as an unpaid store would. */
    void purchase(PurchaseParams params, Function2<PurchasesError, Boolean, ?> onError, Function2<StoreTransaction, CustomerInfo, ?> onSuccess) {
        if (!approveNextPurchase) {
            PurchasesError error = new PurchasesError(PurchasesErrorCode.PurchaseCancelledError, "Purchase was cancelled.");
            post(() -> onError.invoke(error, true));
            return;
        }
        approveNextPurchase = false;
        Package aPackage = params.aPackage;
        Date now = new Date();
        String entitlement = StandInStore.entitlementFor(aPackage.getProduct().getId());
        Date expires = aPackage.getProduct().getPeriod() == null ? null : new Date(now.getTime() + 30L * 86400000L);
        granted.put(entitlement, new EntitlementInfo(entitlement, true, aPackage.getProduct().getId(), now, expires, store));
        StoreTransaction transaction = new StoreTransaction(UUID.randomUUID().toString(), aPackage.getProduct().getId(), now.getTime());
        CustomerInfo info = customerInfo();
        post(() -> {
            onSuccess.invoke(transaction, info);
            if (updatedCustomerInfoListener != null) {
                updatedCustomerInfoListener.onReceived(info);
            }
        });
    }

    private CustomerInfo customerInfo() {
        List<String> activeSubscriptions = new ArrayList<>();
        for (EntitlementInfo info : granted.values()) {
            if (info.getExpirationDate() != null) {
                activeSubscriptions.add(info.getProductIdentifier());
            }
        }
        return new CustomerInfo(appUserID, new EntitlementInfos(new LinkedHashMap<>(granted)), activeSubscriptions, firstSeen, new Date());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
