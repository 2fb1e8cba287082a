/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {
    final Activity activity;
    final Package aPackage;

    PurchaseParams(Builder builder) {
        activity = builder.activity;
        aPackage = builder.aPackage;
    }

    public static final class Builder {
        private final Activity activity;
        private final Package aPackage;

        public Builder(Activity activity, Package aPackage) {
            this.activity = activity;
            this.aPackage = aPackage;
        }

        public PurchaseParams build() {
            return new PurchaseParams(this);
        }
    }
}
