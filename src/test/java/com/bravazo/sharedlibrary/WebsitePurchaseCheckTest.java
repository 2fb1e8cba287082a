/*
 * Starts IAPActivity with a plain intent, sets an expected STANDARD_LIFETIME purchase with no
 * baseline, and calls checkWebsitePurchase directly. It then moves the main looper's clock past
 * WEBSITE_CHECK_MS, so the check's deadline passes without real waiting. One test lets the check
 * run out, and the other cancels its progress dialog first. In both, the check state ends null and
 * nothing is unlocked.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Kept outside src/test/java until IAPActivity compiles (the knot). Back from the website
 * checkout, the paywall checks the store; the stand-in store answers unpaid, so the check runs
 * out at its deadline and nothing is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsitePurchaseCheckTest {

    @Test
    public void unconfirmedWebsitePurchaseUnlocksNothing() {
        IAPActivity activity = Robolectric.buildActivity(IAPActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), IAPActivity.class)).setup().get();
        activity.expectation = new WebsitePurchaseExpectation("user", WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME, false, null);
        activity.checkWebsitePurchase();
        // idleFor advances the looper clock and runs every message posted within that span,
        // including the deadline; the extra second covers anything queued just after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IAPActivity.WEBSITE_CHECK_MS + 1000));
        assertNull(activity.purchaseCheckState);
        assertFalse(activity.purchased);
    }

    @Test
    public void cancellingTheCheckStopsItAndLeavesThePaywallLocked() {
        IAPActivity activity = Robolectric.buildActivity(IAPActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), IAPActivity.class)).setup().get();
        activity.expectation = new WebsitePurchaseExpectation("user", WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME, false, null);
        activity.checkWebsitePurchase();
        // Cancelling the pending dialog must also drop the expectation and keep the activity open,
        // as the asserts below check.
        activity.pendingDialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IAPActivity.WEBSITE_CHECK_MS + 1000));
        assertNull(activity.purchaseCheckState);
        assertNull(activity.expectation);
        assertFalse(activity.isFinishing());
    }
}
