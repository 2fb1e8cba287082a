/*
 * Keeps in-app purchase state in static fields and offers helpers that combine it with default
 * shared preferences and IapManager checks. The static initializer creates the locks, two
 * main-looper handlers and the callback collections once, when the class loads. These answers
 * decide which discount text is shown, whether the start slideshow plays and what a logout clears.
 * On its second path, logout resets pendingSyncTask, pendingRequestId, hasAmazonIdentity and
 * logoutGeneration together under logoutLock, then cancels the pending task on mainHandler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.amazon.device.iap.model.RequestId;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.Store;
import com.bravazo.sharedlibrary.Discount;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

public abstract class IapManager2 {
    public static boolean amazonUserRequested;
    public static RequestId pendingRequestId;
    /**
     * Incremented under logoutLock by every logout that takes the non-Amazon path, so its value
     * changes each time that path clears the sync state.
     */
    public static long logoutGeneration;
    public static DispatchTask6 pendingSyncTask;
    public static volatile boolean googlePlayPending;
    public static boolean restoreInProgress;
    public static boolean purchasing;
    public static boolean syncing;
    public static boolean hasAmazonIdentity;
    public static volatile boolean configured;
    public static volatile long lastCheckTime;
    public static final long pendingPaymentTimeout;
    public static boolean slideshowDisabled;
    public static boolean checkScheduled;
    /** Billing answered that it was not ready: purchase errors are reported and shown as such. */
    public static boolean billingReady;
    /** The store's billing client while one is connected; null when none is (as on this build). */
    public static volatile Object billingClient;
    public static List productsList;
    public static List offeringsList;
    public static volatile Offering currentOffering;
    public static volatile Offering pendingOffering;
    public static volatile Purchases purchasesInstance;
    public static volatile String appUserId;
    public static volatile boolean promoShown;
    public static List subscriptionsList;
    public static List oneTimeProductsList;
    public static List activeEntitlements;
    public static List purchaseHistory;
    public static PriceOffering listener;
    /** The billing SDK's public API key (configureRevenueCat reads it from resources). */
    public static String currentUserEmail;
    public static volatile boolean purchasesConfigured;
    public static boolean upgradeShown;
    public static final IapManager helper;
    public static final FlagHolder dispatcher;
    public static final Object stateLock;
    public static final UpdateTracker eventBus;
    /**
     * Both handlers post to the main looper, but removeCallbacks acts only on posts made through
     * the same Handler. Logout's cancel through mainHandler therefore leaves anything posted
     * through uiHandler.
     */
    public static final Handler mainHandler;
    public static final Handler uiHandler;
    public static final Object logoutLock;
    public static final Object identityLock;
    public static final ArrayList pendingCallbacks;
    public static final CopyOnWriteArraySet listeners;
    /** Resolves the stored expired-trial-login state from the store's answers. */
    public static final TrialResolver trialResolver = new TrialResolver();

    static {
        pendingPaymentTimeout = 86400000L;
        helper = new IapManager();
        dispatcher = new FlagHolder((byte) 7);
        stateLock = new Object();
        eventBus = new UpdateTracker();
        mainHandler = new Handler(Looper.getMainLooper());
        uiHandler = new Handler(Looper.getMainLooper());
        logoutLock = new Object();
        identityLock = new Object();
        pendingCallbacks = new ArrayList<>();
        listeners = new CopyOnWriteArraySet<>();
    }

    /**
     * The positive and cancel listeners are created before the dialog exists, so they share
     * objectRef. It is filled with the built dialog before show is called, so a click always finds
     * it set.
     */
    public static final void showDiscountDialog(SettingsActivity settingsActivity) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        AlertBuilder alertBuilder = new AlertBuilder(settingsActivity);
        alertBuilder.setLayout(R.layout.pixfolio_discount);
        alertBuilder.setPositiveButton(2131952985);
        alertBuilder.setFullWidth();
        alertBuilder.setPositiveButton(new DiscountDialogListener(objectRef));
        alertBuilder.setNegativeButton(new TabDialogListener(settingsActivity, (byte) 26));
        alertBuilder.setNeutralButton(new GestureHelpers((byte) 14));
        alertBuilder.setOnCancelListener(new DialogCancelListener2(objectRef, (byte) 1));
        alertBuilder.setNegativeButton(2131951802);
        alertBuilder.setCancelable(false);
        alertBuilder.setCanceledOnTouchOutside(true);
        AlertDialog2 build = alertBuilder.build();
        objectRef.element = build;
        MultiModeHelper.sizeDialog(build);
        ((AlertDialog2) objectRef.element).show();
    }

    /**
     * Returns true only when the user is on trial, the flag is on, the billing SDK is configured,
     * products are loaded and a network is connected. The counter is advanced only once all of
     * these hold.
     */
    public static final boolean shouldShowSlideshow(Context appState) {
        if (IapManager.isOnTrial(appState) && FeatureFlags.getEnabled("iap_on_start_slideshow")
                && Purchases.Companion.isConfigured() && productsList != null) {
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // treated as offline.
            Object systemService = appState.getApplicationContext().getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appState);
                long count = preferences.getLong("iap_slideshow_count", 1L);
                SharedPreferences.Editor editor = preferences.edit();
                // The count is saved before the test, so it advances even on starts that return
                // false. With a frequency of 3, stored counts 1, 2, 3 and 4 return false, false,
                // true and false, and leave 2, 3, 4 and 5 stored; the first eligible start reads
                // the default 1.
                editor.putLong("iap_slideshow_count", 1L + count);
                editor.apply();
                // Show only on every n-th slideshow start.
                if (count % FeatureFlags.getFrequency("iap_on_start_slideshow_frequency") == 0L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The checks run in a fixed order and the first match wins. For example, a business user with
     * a pending payment gets a business text, because the pending check sits lower. isPhone only
     * chooses between two texts in two of the branches.
     */
    public static final String getDiscountMessage(SettingsActivity settingsActivity) {
        boolean isPhone = MultiModeHelper.isPhone(settingsActivity);
        if (PreferenceManager.getDefaultSharedPreferences(settingsActivity).getBoolean("receipt_in_use", false)) {
            return "";
        }
        if (IapManager.hasBusinessEntitlement(settingsActivity)) {
            if (IapManager.isSubscribed(settingsActivity)) {
                return settingsActivity.getResources().getString(2131952546);
            }
            Resources resources = settingsActivity.getResources();
            if (isPhone) {
                return resources.getString(2131952342);
            }
            return resources.getString(2131952336);
        }
        // A pending payment skips this branch even when the payment is active. That user falls
        // through to the standard-only, subscribed or pending-payment texts below.
        if (!IapManager.hasPendingPayment(settingsActivity)
                && (IapManager.isPaymentActive(settingsActivity) || IapManager.isLimitedBusiness(settingsActivity))) {
            return settingsActivity.getResources().getString(2131952359);
        }
        if (!IapManager.isOnTrial(settingsActivity) && IapManager.isStandardOnly(settingsActivity)) {
            Resources resources = settingsActivity.getResources();
            if (isPhone) {
                return resources.getString(2131952362);
            }
            return resources.getString(2131952360);
        }
        if (IapManager.isSubscribed(settingsActivity)) {
            return settingsActivity.getResources().getString(2131952546);
        }
        if (IapManager.hasPendingPayment(settingsActivity)) {
            return settingsActivity.getResources().getString(2131953009);
        }
        return settingsActivity.getResources().getString(2131953363);
    }

    /**
     * Stores the user only when none is saved yet. The first value sticks, and later calls change
     * nothing until logout removes the key.
     */
    public static final void saveGooglePlayUser(Context context, String str) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = preferences.getString("google_play_user", null);
        if (string == null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("google_play_user", str);
            Logger6.info("IAP google play user ".concat(str));
            editor.apply();
        }
    }

    /**
     * When WebLinkHelper.isAmazonAlias is set and neither Google Play registration check is true,
     * logout clears the stored Google user and registered email but keeps the Amazon identity.
     * Otherwise it resets the shared sync state, cancels any pending sync task and sets
     * register_google_play.
     */
    public static final void logout(Context context) {
        DispatchTask6 pendingTask;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Logger6.info("IAP logout");
        boolean googlePlayRegistered = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("google_play_registered", false);
        boolean isGooglePlayRegistered = IapManager.isGooglePlayRegistered(context);
        if (WebLinkHelper.isAmazonAlias && !googlePlayRegistered && !isGooglePlayRegistered) {
            preferences.edit().remove("google_play_user").remove("iap_registered_email").apply();
            Purchases.Companion companion = Purchases.Companion;
            purchasesConfigured = companion.isConfigured();
            // isConfigured is tested first, so getSharedInstance is reached only on a configured
            // SDK.
            if (companion.isConfigured() && companion.getSharedInstance().getStore() == Store.AMAZON) {
                IapManager.clearAmazonLookup();
            }
            Logger6.info("IAP preserved Amazon billing identity during account logout");
            return;
        }
        synchronized (logoutLock) {
            // The task is read and cleared in one locked step, so if two logouts race, only one of
            // them gets a non-null task to cancel.
            pendingTask = pendingSyncTask;
            pendingSyncTask = null;
            pendingRequestId = null;
            hasAmazonIdentity = false;
            logoutGeneration++;
        }
        // Cancelling happens outside the lock. It drops a still-pending post but does not stop a
        // task that is already running.
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
        }
        preferences.edit().remove("google_play_user").putBoolean("register_google_play", true).remove("iap_pending_google_play_user").apply();
        googlePlayPending = false;
        purchasesConfigured = Purchases.Companion.isConfigured();
        Logger6.info("IAP preserved identified billing user pending replacement Google user");
    }

    /**
     * Runs the check once, 5000 ms later, on FileStorageUtils.scheduler. Only the application
     * context is captured, so the delayed task does not hold the caller's Activity.
     */
    public static final void scheduleStoreCheck(Context context) {
        FileStorageUtils.scheduler.schedule(new DispatchRunnable5(new MainThreadRunnable(context.getApplicationContext(), (byte) 4), (byte) 1), 5000L, TimeUnit.MILLISECONDS);
    }

    public static final boolean isUpgradeEligible(Context context) {
        return IapManager.isEntitled(context);
    }

    /**
     * With no discount the view is hidden (8 is View.GONE); otherwise it is shown (0 is
     * View.VISIBLE) with the next show's percent. iap_shows is read but not written here: with 4
     * stored, the text uses computeDiscount for show 5.
     */
    public static final void updateSlideshowText(AppState appState, TextView textView) {
        if (IapManager.getDiscount(appState) == Discount.NONE) {
            textView.setVisibility(8);
            return;
        }
        long shows = PreferenceManager.getDefaultSharedPreferences(appState).getLong("iap_shows", 0L) + 1;
        textView.setText(appState.getString(2131953805, new Object[]{Integer.valueOf(IapManager.getDiscountPercent(IapManager.computeDiscount(appState, shows)))}));
        textView.setVisibility(0);
    }
}
