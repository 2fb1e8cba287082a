/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.StoreTransaction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListenerConversionsKt {
    private ListenerConversionsKt() {
    }

    public static void logInWith(Purchases purchases, String appUserID, Function1<PurchasesError, ?> onError, Function2<CustomerInfo, Boolean, ?> onSuccess) {
        purchases.logIn(appUserID, onError, onSuccess);
    }

    public static void purchaseWith(Purchases purchases, PurchaseParams purchaseParams, Function2<PurchasesError, Boolean, ?> onError, Function2<StoreTransaction, CustomerInfo, ?> onSuccess) {
        purchases.purchase(purchaseParams, onError, onSuccess);
    }
}
