/*
 * Tests RevenueCatPaywallActivity with the remote-config default iap_revenuecat_paywall switched
 * on. Setup opens a registered user's album list, taps its trial bar, waits for
 * IapManager2.currentOffering and records its identifier; teardown switches the flag off, clears
 * IapManager's cached offerings and resets billing. Each test builds the paywall with offering_id
 * and onboarding extras, then checks the result code, the result extras, the iap_attempts counter
 * and the entitlement. Purchases.approveNextPurchaseForTest lets the next purchase succeed;
 * without it, a tapped purchase ends as cancelled.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.RevenueCatPaywallActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.ui.revenuecatui.views.PaywallView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IapManager;
import unnamed.IapManager2;

/** The store's own paywall screen (remote config iap_revenuecat_paywall), against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RevenueCatPaywallTest {
    /**
     * The offering that is current after setup; tests pass it so the paywall accepts it, while
     * "older_offering" is not current.
     */
    private String offeringId;
    /**
     * Kept so the last test can read the activity that the trial bar tap started.
     */
    private SelectAlbumActivity list;

    /** The album list's trial bar loads the store's offerings, which the paywall screen shows. */
    @Before
    public void loadOfferings() throws Exception {
        // Set before the trial bar is tapped, so the flow sees the flag on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("iap_revenuecat_paywall", true));
        list = PaywallTest.registeredUser().get();
        list.findViewById(R.id.trialbar).performClick();
        // Offerings arrive asynchronously, so this polls the static field until it is set.
        PaywallTest.waitFor(() -> IapManager2.currentOffering != null);
        offeringId = IapManager2.currentOffering.getIdentifier();
    }

    @After
    public void resetBilling() {
        // currentOffering and the offerings cache are static, so they are cleared here to keep
        // them from leaking into the next test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("iap_revenuecat_paywall", false));
        IapManager.resetOfferingsCache();
        // A PaywallTest instance is created only to call its resetBilling.
        new PaywallTest().resetBilling();
    }

    private ActivityController<RevenueCatPaywallActivity> paywall(String offering, boolean onboarding) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, RevenueCatPaywallActivity.class)
                .putExtra("offering_id", offering).putExtra("onboarding", onboarding);
        // setup() runs create, start and resume, so any checks made at launch have already run
        // when the controller is returned.
        return Robolectric.buildActivity(RevenueCatPaywallActivity.class, intent).setup();
    }

    /** Taps the offering's first package on the paywall. */
    private static void buyFirstPackage(Activity paywall) {
        // Relies on the layout: the PaywallView is the first child of the content view, and its
        // second child is the first package.
        PaywallView view = (PaywallView) ((ViewGroup) paywall.findViewById(android.R.id.content)).getChildAt(0);
        view.getChildAt(1).performClick();
        // Runs the queued main-looper work so the purchase outcome and finish happen before the
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unpaidPurchaseEndsWithTheWebsiteOfferForTheTappedPlan() {
        RevenueCatPaywallActivity paywall = paywall(offeringId, false).get();

        buyFirstPackage(paywall);

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).getResultCode());
        Intent result = shadowOf(paywall).getResultIntent();
        // A cancelled purchase returns "purchase_cancelled" with website offer 1 and counts one
        // attempt.
        assertEquals("purchase_cancelled", result.getStringExtra("website_fallback_result"));
        assertEquals(1, result.getIntExtra("website_fallback_offer", 0));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(paywall).getInt("iap_attempts", 0));
        assertFalse(IapManager.isEntitled(paywall));
    }

    @Test
    public void purchaseApprovedByTheTestUnlocksTheApp() {
        RevenueCatPaywallActivity paywall = paywall(offeringId, false).get();

        // Applies only to the next purchase, so it must come before the tap.
        Purchases.approveNextPurchaseForTest();
        buyFirstPackage(paywall);

        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(shadowOf(paywall).getResultIntent().getBooleanExtra("purchase_completed", false));
        assertTrue(IapManager.isEntitled(paywall));
    }

    @Test
    public void offeringNoLongerCurrentClosesThePaywallAsCancelled() {
        // Closes during setup alone, and with no result intent, unlike a cancelled purchase.
        RevenueCatPaywallActivity paywall = paywall("older_offering", false).get();

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).getResultCode());
        assertNull(shadowOf(paywall).getResultIntent());
    }

    @Test
    public void onboardingPaywallClosesOnceTheEntitlementArrives() {
        ActivityController<RevenueCatPaywallActivity> controller = paywall(offeringId, true);
        RevenueCatPaywallActivity paywall = controller.get();
        // An onboarding paywall stays open while the user has no entitlement.
        assertFalse(paywall.isFinishing());

        // The purchase lands while the paywall is open; the next re-check on the resumed screen sees it.
        PreferenceManager.getDefaultSharedPreferences(paywall).edit().putBoolean("entitlement_standard", true).commit();
        // Two seconds of main-looper time lets the pending re-check run and see the flag.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
    }

    @Test
    public void thePaywallOpensTheStoresPaywallWhosePurchaseClosesBoth() throws Exception {
        // The trial bar tap in setup started an activity; this waits for it and builds IAPActivity
        // from its intent.
        PaywallTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        com.bravazo.sharedlibrary.IAPActivity paywall = Robolectric.buildActivity(com.bravazo.sharedlibrary.IAPActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // IAPActivity at once opens the store paywall for the current offering.
        Intent opened = shadowOf(paywall).getNextStartedActivity();
        assertEquals(RevenueCatPaywallActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(offeringId, opened.getStringExtra("offering_id"));

        RevenueCatPaywallActivity store = Robolectric.buildActivity(RevenueCatPaywallActivity.class, opened).setup().get();
        Purchases.approveNextPurchaseForTest();
        buyFirstPackage(store);
        // Passes the store paywall's result code and intent back to IAPActivity as its activity
        // result.
        shadowOf(paywall).receiveResult(opened, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

        // A completed purchase in the store paywall also closes IAPActivity with RESULT_OK.
        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
    }
}
