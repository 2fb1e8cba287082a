/*
 * Drives a TV checkout in Robolectric: a local photo-service server and a pricing server start on
 * free ports, and remote-config defaults point the TV login at the photo-service server. A
 * registered user taps the trial bar to reach IAPActivity. Picking an offer and pressing purchase
 * launches TVIAPActivity with a six-digit code. The test then checks the code screen and the
 * confirm-before-cancel dialog. Last, the screen closes by itself with an expiry toast, a
 * cancelled result and no entitlement.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.bravazo.skyfolio.PaywallTest;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoServiceServer;
import pricing.PricingServer;
import unnamed.IapManager;

/** The paywall's checkout on a TV and its purchase screen, against the photo-service stand-in, whose buy codes are never used. */
@RunWith(RobolectricTestRunner.class)
public class TVIAPActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void staticDefaults() {
        // Puts back the defaults this test changes, so later tests in the same process start with
        // an empty login domain, zero repeat and expiry, and price loading off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("tv_login_domain", "", "tv_login_repeat", 0L, "buy_expire", 0L, "pp_load", false));
    }

    @Test
    public void buyWithoutABrowserShowsANewCodeCheckedUntilItExpiresAndCancelAsksFirst() throws Exception {
        // Port 0 lets the server pick a free port; getBaseUrl then gives the address used both as
        // the login domain and as the URL the code screen shows.
        PhotoServiceServer server = new PhotoServiceServer(folder.getRoot(), 0).start();
        PricingServer prices = new PricingServer(new File("stubs/pricing/prices.json"));
        String pricing = prices.start(0);
        // pp_load turns on loading prices, and the pp_* keys name the product ids the paywall asks
        // the pricing server for.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("tv_login_domain", server.getBaseUrl(), "tv_login_repeat", 1L, "buy_expire", 6L,
                "pp_load", true, "pp_sub", "sub_monthly", "pp_lifetime", "lifetime", "pp_pro", "pro", "pp_upgrade", "upgrade"));
        // A device without a browser takes the TV's checkout: the paywall asks for a buy code.
        PreferenceManager.getDefaultSharedPreferences(PaywallTest.online()).edit().putString("pricingServiceUrl", pricing)
                .putString("checkoutServiceUrl", pricing).putBoolean("no_browser", true).commit();
        SelectAlbumActivity list = PaywallTest.registeredUser().get();
        list.findViewById(com.bravazo.skyfolio.R.id.trialbar).performClick();
        // The trial bar starts the paywall as a new activity; Robolectric only records that
        // intent, so the test builds IAPActivity from it by hand.
        PaywallTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        IAPActivity paywall = Robolectric.buildActivity(IAPActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        PaywallTest.waitFor(() -> PaywallTest.view(paywall, R.id.poffer_layout).getVisibility() == View.VISIBLE);
        PaywallTest.view(paywall, R.id.poffer2).performClick();
        PaywallTest.view(paywall, R.id.purchase_button).performClick();
        PaywallTest.waitFor(() -> shadowOf(paywall).peekNextStartedActivity() != null);
        // The pricing server is stopped once checkout has started, so the code screen runs with
        // only the photo-service server up.
        prices.stop();
        Intent started = shadowOf(paywall).getNextStartedActivity();
        assertEquals(TVIAPActivity.class.getName(), started.getComponent().getClassName());
        String code = started.getStringExtra("code");
        // The code arrives as an intent extra and must be exactly six digits; the assertion
        // message shows the actual value if it fails.
        assertTrue(code, code.matches("\\d{6}"));

        TVIAPActivity screen = Robolectric.buildActivity(TVIAPActivity.class, started).setup().get();
        assertEquals(server.getBaseUrl(), ((TextView) screen.findViewById(R.id.tviap_url)).getText().toString());
        assertEquals(code, ((TextView) screen.findViewById(R.id.tviap_code)).getText().toString());

        screen.findViewById(R.id.tviap_cancel).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel only opens a confirmation dialog, so the screen keeps running until that dialog
        // is answered; dismissing it leaves the screen open.
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // Two checks later the code is still checked.
        Thread.sleep(2200);
        // Idling the main looper after the sleep runs the checks that fell due, and the screen
        // must still be open after them.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        // waitFor then polls until the code's lifetime runs out and the screen finishes by itself.
        PaywallTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.tviap_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(IapManager.isEntitled(screen));
        server.stop();
    }
}
