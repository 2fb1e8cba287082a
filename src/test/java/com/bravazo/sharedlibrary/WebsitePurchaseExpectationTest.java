/*
 * Uses the Purchases test hooks to take a customer snapshot before and after an approved purchase,
 * then checks WebsitePurchaseExpectation.isMetBy against them. A snapshot pairs the standard and
 * business entitlement states. An expectation is built with a baseline snapshot and the kind it
 * waits for. Only an entitlement of that kind which the baseline did not already show confirms the
 * purchase.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ListenerConversionsCommonKt;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EntitlementSnapshots;

/** A website purchase counts only once the store shows the entitlement it was expected to grant. */
@RunWith(RobolectricTestRunner.class)
public class WebsitePurchaseExpectationTest {
    private CustomerInfo info;
    private Offerings offerings;

    @After
    public void reset() {
        // Resets the configured Purchases singleton so the next test configures its own.
        Purchases.resetForTest();
    }

    /**
     * Reads both entitlements from one CustomerInfo, standard first and business second, which is
     * the order the WebsitePurchaseSnapshot constructor takes them.
     */
    private WebsitePurchaseSnapshot snapshot(CustomerInfo customerInfo) {
        return new WebsitePurchaseSnapshot(EntitlementSnapshots.forEntitlement("entitlement_standard", customerInfo),
                EntitlementSnapshots.forEntitlement("entitlement_business", customerInfo));
    }

    @Test
    public void confirmedOnlyByTheExpectedNewEntitlement() {
        Purchases purchases = Purchases.Companion.configure(new PurchasesConfiguration.Builder(RuntimeEnvironment.getApplication(), "key").appUserID("user1").build());
        purchases.getCustomerInfo(new com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback() {
            public void onReceived(CustomerInfo customerInfo) { info = customerInfo; }
            public void onError(com.revenuecat.purchases.PurchasesError error) { }
        });
        ListenerConversionsCommonKt.getOfferingsWith(purchases, e -> null, o -> offerings = o);
        // Idling the main looper lets both callbacks run, filling info and offerings before the
        // baseline is taken.
        shadowOf(Looper.getMainLooper()).idle();
        WebsitePurchaseSnapshot baseline = snapshot(info);
        WebsitePurchaseExpectation standard = new WebsitePurchaseExpectation("user1", WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME, false, baseline);
        WebsitePurchaseExpectation business = new WebsitePurchaseExpectation("user1", WebsitePurchaseExpectation.Kind.BUSINESS_LIFETIME, false, baseline);
        // Unpaid: nothing changed since checkout began.
        assertFalse(standard.isMetBy(snapshot(info)));

        // Makes the next purchase succeed; the package at index 2 of the current offering is
        // bought and the updated CustomerInfo replaces info.
        Purchases.approveNextPurchaseForTest();
        ListenerConversionsKt.purchaseWith(purchases, new PurchaseParams.Builder(null, offerings.getCurrent().getAvailablePackages().get(2)).build(),
                (e, cancelled) -> null, (transaction, customerInfo) -> info = customerInfo);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(standard.isMetBy(snapshot(info)));
        // The same purchase does not meet a business expectation, so the kind decides which
        // entitlement is compared.
        assertFalse(business.isMetBy(snapshot(info)));
        // An entitlement already held before checkout confirms nothing new.
        assertFalse(new WebsitePurchaseExpectation("user1", WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME, false, snapshot(info)).isMetBy(snapshot(info)));
    }
}
