/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import kotlin.jvm.functions.Function1;

public final class ListenerConversionsCommonKt {
    private ListenerConversionsCommonKt() {
    }

    public static void getOfferingsWith(Purchases purchases, Function1<PurchasesError, ?> onError, Function1<Offerings, ?> onSuccess) {
        purchases.getOfferings(onError, onSuccess);
    }
}
