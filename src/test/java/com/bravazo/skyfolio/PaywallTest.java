/*
 * Tests the paywall, IAPActivity, opened from the album list against the Purchases test hooks,
 * where a purchase ends cancelled unless approveNextPurchaseForTest is called first. Helpers put
 * the device online through shadowed network capabilities, store one signed-in account, mark the
 * billing user as registered and build the list, and openPaywall clicks the trial bar and builds
 * the activity it starts. After each test the Purchases singleton, the static product list and
 * configured flag, and trial_days are reset, because all of them outlive a single test. The tests
 * check offer texts, result codes, entitlement checks, toasts, a website checkout and the trial
 * days left.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.skyfolio.storage.Account;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils2;
import unnamed.IapManager;
import unnamed.IapManager2;

/** The paywall from the album list, against the billing stand-in (unpaid unless a test approves). */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @After
    public void resetBilling() {
        // Clears the purchase state, including any approval a test left unused.
        Purchases.resetForTest();
        IapManager2.productsList = null;
        IapManager2.purchasesConfigured = false;
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("trial_days", 0));
    }

    /** The album list of a signed-in account on a connected device. */
    static ActivityController<SelectAlbumActivity> albumList() throws Exception {
        // online() runs first, so the list sees a connected network from its first start.
        Context context = online();
        ArrayList<Account> accounts = new ArrayList<>();
        accounts.add(new Account("user"));
        AppUtils2.writeAccounts(context, accounts);
        return Robolectric.buildActivity(SelectAlbumActivity.class, new Intent(context, SelectAlbumActivity.class)).setup();
    }

    /** A device whose network reaches the internet; returns the app's context. */
    public static Context online() {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object with only INTERNET is attached to the active network, which is
        // the state that connectivity checks read under Robolectric.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return context;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Delegates to the thumbnail tests' polling, so both suites wait the same way.
        ThumbnailActivityTest.waitFor(done);
    }

    /** A registered billing user taps the trial bar: billing registers, loads offerings, opens the paywall. */
    static IAPActivity openPaywall(SelectAlbumActivity list) throws Exception {
        list.findViewById(R.id.trialbar).performClick();
        // peek leaves the intent in the queue for getNextStartedActivity below; the wait covers
        // the billing registration and the offerings loading before the paywall starts.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(IAPActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static ActivityController<SelectAlbumActivity> registeredUser() throws Exception {
        // The registered billing user is stored before the list is built, and commit writes it
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("iap_registered_user", "user").commit();
        return albumList();
    }

    @Test
    public void trialBarOpensThePaywallWithTheStoreOfferings() throws Exception {
        SelectAlbumActivity list = registeredUser().get();
        // Before any purchase, the trial bar shows the purchase_mobile text.
        assertEquals(list.getString(R.string.purchase_mobile), text(list, R.id.trialtext));

        IAPActivity paywall = openPaywall(list);

        // The offer views belong to the paywall's library module, so they are looked up with that
        // module's R ids.
        assertEquals("Monthly", text(paywall, com.bravazo.sharedlibrary.R.id.offer1_title));
        assertEquals("$9.99", text(paywall, com.bravazo.sharedlibrary.R.id.offer2_price));
        assertEquals("Lifetime", text(paywall, com.bravazo.sharedlibrary.R.id.offer3_title));
    }

    @Test
    public void unpaidPurchaseEndsCancelledAndKeepsTheAppLocked() throws Exception {
        ActivityController<SelectAlbumActivity> list = registeredUser();
        IAPActivity paywall = openPaywall(list.get());

        paywall.findViewById(com.bravazo.sharedlibrary.R.id.purchase_button).performClick();
        // Idling the main looper delivers the purchase callback; without it the result code would
        // still be unset.
        ShadowLooper.idleMainLooper();

        // A purchase that is not approved leaves the paywall open with RESULT_CANCELED and no
        // entitlement.
        assertFalse(paywall.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).getResultCode());
        assertFalse(IapManager.isEntitled(paywall));
        // Pausing and resuming the list makes it read the licence again, and the trial bar still
        // offers the purchase.
        list.pause().resume();
        assertEquals(list.get().getString(R.string.purchase_mobile), text(list.get(), R.id.trialtext));
    }

    @Test
    public void cancelledPurchaseShowsTheCancelMessageAndLetsTheUserBuyAgain() throws Exception {
        IAPActivity paywall = openPaywall(registeredUser().get());
        View buy = paywall.findViewById(com.bravazo.sharedlibrary.R.id.purchase_button);

        buy.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        // The cancel is recorded as 1 in iap_cancelled, against the read default of 0.
        assertEquals(1L, PreferenceManager.getDefaultSharedPreferences(paywall).getLong("iap_cancelled", 0));
        // The approval covers only the next purchase, so the second click is the one that finishes
        // the paywall.
        Purchases.approveNextPurchaseForTest();
        buy.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void purchaseApprovedByTheTestUnlocksTheApp() throws Exception {
        ActivityController<SelectAlbumActivity> list = registeredUser();
        IAPActivity paywall = openPaywall(list.get());

        Purchases.approveNextPurchaseForTest();
        paywall.findViewById(com.bravazo.sharedlibrary.R.id.purchase_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        // After a resume, the paid list hides the trial bar.
        list.pause().resume();
        assertEquals(View.GONE, list.get().findViewById(R.id.trialbar).getVisibility());
    }

    /** A paywall control by id (the paywall's R). */
    public static View view(Activity paywall, int id) {
        return paywall.findViewById(id);
    }

    @Test
    public void businessPlansShowsTheBusinessOfferAndBackReturnsToThePlans() throws Exception {
        IAPActivity paywall = openPaywall(registeredUser().get());

        view(paywall, com.bravazo.sharedlibrary.R.id.business_button).performClick();
        // The business offer replaces the main offer on the same screen, and back swaps them again
        // without closing the paywall.
        assertEquals(View.VISIBLE, view(paywall, com.bravazo.sharedlibrary.R.id.business_offer).getVisibility());
        assertEquals(View.GONE, view(paywall, com.bravazo.sharedlibrary.R.id.main_offer).getVisibility());

        view(paywall, com.bravazo.sharedlibrary.R.id.back_button).performClick();
        assertEquals(View.VISIBLE, view(paywall, com.bravazo.sharedlibrary.R.id.main_offer).getVisibility());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void upgradeToBusinessBuysTheBusinessPackage() throws Exception {
        IAPActivity paywall = openPaywall(registeredUser().get());
        view(paywall, com.bravazo.sharedlibrary.R.id.business_button).performClick();

        Purchases.approveNextPurchaseForTest();
        // The approval applies to the business purchase button, which leads to the business
        // entitlement.
        view(paywall, com.bravazo.sharedlibrary.R.id.purchase_business).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(IapManager.hasBusinessEntitlement(paywall));
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void notNowClosesThePaywallUnpaid() throws Exception {
        IAPActivity paywall = openPaywall(registeredUser().get());

        view(paywall, com.bravazo.sharedlibrary.R.id.cancel_button).performClick();

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).getResultCode());
        assertFalse(IapManager.isEntitled(paywall));
    }

    @Test
    public void restoreWithNothingBoughtSaysThereIsNothingToRestore() throws Exception {
        IAPActivity paywall = openPaywall(registeredUser().get());

        view(paywall, com.bravazo.sharedlibrary.R.id.restore_button).performClick();
        // The restore reply comes back asynchronously, so the dialog message is polled.
        waitFor(() -> paywall.getString(R.string.restore_no_items).equals(ThumbnailActivityTest.dialogMessage()));

        assertEquals(paywall.getString(R.string.restore_no_items), ThumbnailActivityTest.dialogMessage());
        assertFalse(IapManager.isEntitled(paywall));
    }

    @Test
    public void theOnboardingPaywallsTrialButtonGoesOnWithTheTrial() throws Exception {
        registeredUser();
        // The onboarding extra makes the paywall show a trial button.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IAPActivity.class).putExtra("onboarding", true);
        IAPActivity paywall = Robolectric.buildActivity(IAPActivity.class, intent).setup().get();

        view(paywall, com.bravazo.sharedlibrary.R.id.start_trial_button).performClick();

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        // Passes unless the user ends up entitled without being on trial, so the trial button must
        // not grant a paid licence.
        assertFalse(IapManager.isEntitled(paywall) && !IapManager.isOnTrial(paywall));
    }

    @Test
    public void theOnboardingPaywallClosesOnceTheLicenceArrives() throws Exception {
        // The trial bar registers the user with billing, which loads the plans.
        registeredUser().get().findViewById(R.id.trialbar).performClick();
        // Clicking the trial bar loads the product list, which the purchase below picks from, so
        // the test waits for it.
        waitFor(() -> IapManager2.productsList != null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IAPActivity.class).putExtra("onboarding", true);
        IAPActivity paywall = Robolectric.buildActivity(IAPActivity.class, intent).setup().get();

        // The store reports a purchase made elsewhere (approved by the test): the licence observer sees it.
        Purchases.approveNextPurchaseForTest();
        // Product index 2 is bought directly through Purchases, not through the paywall's buttons,
        // and both callbacks ignore the outcome, so only the paywall's own licence observer can
        // close it.
        com.revenuecat.purchases.ListenerConversionsKt.purchaseWith(Purchases.Companion.getSharedInstance(),
                new com.revenuecat.purchases.PurchaseParams.Builder(paywall, (com.revenuecat.purchases.Package) IapManager2.productsList.get(2)).build(),
                (error, cancelled) -> kotlin.Unit.INSTANCE, (transaction, info) -> kotlin.Unit.INSTANCE);
        ShadowLooper.idleMainLooper();

        assertTrue(paywall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
    }

    @Test
    public void aWebsitePlanOpensTheWebsiteCheckoutWhichUnlocksNothingUnpaid() throws Exception {
        // The service turns pp_load on and names the plans' price ids; the pricing stand-in prices them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("pp_load", true,
                "pp_sub", "sub_monthly", "pp_lifetime", "lifetime", "pp_pro", "pro", "pp_upgrade", "upgrade"));
        // The prices come from a JSON file served by a local PricingServer; the finally block
        // stops it and turns pp_load off even when an assertion fails.
        pricing.PricingServer prices = new pricing.PricingServer(new java.io.File("stubs/pricing/prices.json"));
        try {
            String base = prices.start(0);
            // Pricing and checkout both point at the same local base URL.
            PreferenceManager.getDefaultSharedPreferences(online()).edit().putString("pricingServiceUrl", base)
                    .putString("checkoutServiceUrl", base).commit();
            SelectAlbumActivity list = registeredUser().get();
            list.findViewById(R.id.trialbar).performClick();
            waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
            ActivityController<IAPActivity> screen = Robolectric.buildActivity(IAPActivity.class, shadowOf(list).getNextStartedActivity()).setup();
            IAPActivity paywall = screen.get();
            // poffer_layout becomes visible once the website prices have loaded.
            waitFor(() -> view(paywall, com.bravazo.sharedlibrary.R.id.poffer_layout).getVisibility() == View.VISIBLE);

            view(paywall, com.bravazo.sharedlibrary.R.id.poffer2).performClick();
            view(paywall, com.bravazo.sharedlibrary.R.id.purchase_button).performClick();
            waitFor(() -> shadowOf(paywall).peekNextStartedActivity() != null);

            // Choosing poffer2 and buying opens the browser on base + "/checkout/price_lifetime",
            // and the paywall records a STANDARD_LIFETIME expectation.
            assertEquals(base + "/checkout/price_lifetime", shadowOf(paywall).getNextStartedActivity().getDataString());
            assertEquals(com.bravazo.sharedlibrary.WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME, paywall.expectation.getKind());
            // Back from the browser the paywall asks the store, which knows no such purchase.
            screen.pause().resume();
            // Idles the looper one second past WEBSITE_CHECK_MS, so the delayed check that follows
            // the return from the browser has run.
            ShadowLooper.idleMainLooper(IAPActivity.WEBSITE_CHECK_MS + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertFalse(paywall.purchased);
            assertFalse(IapManager.isEntitled(paywall) && !IapManager.isOnTrial(paywall));
        } finally {
            prices.stop();
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("pp_load", false));
            // The listener is cleared so that a later test gets no callbacks from this paywall.
            IapManager2.listener = null;
        }
    }

    @Test
    public void signedInUserOnTrialSeesTheDaysLeft() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("trial_days", 7));
        // The store first saw this customer three days ago: four of the seven days are left.
        Purchases.setFirstSeenForTest(new java.util.Date(System.currentTimeMillis() - 3 * 86400000L));
        Context context = ApplicationProvider.getApplicationContext();
        // Sign-in hands the account to billing this way (AccountLoginTask).
        IapManager.registerGooglePlayUser(context, "user");
        SelectAlbumActivity list = albumList().get();

        // The trial status arrives asynchronously; after it, idling the looper lets the list
        // update its trial text.
        waitFor(() -> IapManager.isOnTrial(context));
        ShadowLooper.idleMainLooper();

        assertEquals(list.getString(R.string.trial_mobile, 4L), text(list, R.id.trialtext));
        assertTrue(IapManager.isBillingReady(list));
    }
}
