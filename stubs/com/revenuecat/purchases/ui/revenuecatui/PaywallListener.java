/*
 * Stand-in for the RevenueCat paywall UI's listener (com.revenuecat.purchases:purchases-ui, not
 * on this build); see views/PaywallView.java. The SDK's names, each with a do-nothing default.
 */
package com.revenuecat.purchases.ui.revenuecatui;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.ui.revenuecatui.utils.Resumable;

public interface PaywallListener {
    default void onPurchasePackageInitiated(Package rcPackage, Resumable resume) {
        resume.invoke(true);
    }

    default void onPurchaseStarted(Package rcPackage) {
    }

    default void onPurchaseCompleted(CustomerInfo customerInfo, StoreTransaction storeTransaction) {
    }

    default void onPurchaseCancelled() {
    }

    default void onPurchaseError(PurchasesError error) {
    }

    default void onRestoreInitiated(Resumable resume) {
        resume.invoke(true);
    }

    default void onRestoreStarted() {
    }

    default void onRestoreCompleted(CustomerInfo customerInfo) {
    }

    default void onRestoreError(PurchasesError error) {
    }

    default void onUrlOpened(String url) {
    }

    default void onWebCheckoutOpened() {
    }
}
