/*
 * Hosts the RevenueCat paywall view for a personal or business offering and turns its purchase and
 * restore callbacks into an activity result. onCreate either closes at once when the skip check
 * passes, or registers lifecycle observers. It then checks that the cached offering still matches
 * the requested id and shows the paywall with this activity as listener. Every exit path shares
 * the finished flag, so only the first exit sets the result. Cancellations and most purchase
 * errors can end with RESULT_CANCELED plus extras naming a website tab.
 */
package com.bravazo.sharedlibrary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener;
import com.revenuecat.purchases.ui.revenuecatui.utils.Resumable;
import com.revenuecat.purchases.ui.revenuecatui.views.PaywallView;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.AnalyticsHolder;
import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DispatchingFunction2;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.Logger6;
import unnamed.MiscHelpersKt;
import unnamed.PaywallCallback;
import unnamed.PurchaseFlowTracker;
import unnamed.WebLinkHelper;
import unnamed.WorkSpecQueryFunction;

public final class RevenueCatPaywallActivity extends BaseActivity implements PaywallListener {
	public static final int NO_ALIGNMENT = 0;
	/**
	 * Created lazily and only touched once onCreate is past the skip check.
	 */
	public final Lazy purchaseTracker = LazyKt.lazy(() -> new PurchaseFlowTracker(this));
	/**
	 * Last selected package and product, saved across recreation; offerWebsiteFallback needs both
	 * to be non-null.
	 */
	public String packageIdentifier;
	public String productId;
	public boolean business;
	/**
	 * Set by every path that finishes the activity, so later callbacks return early instead of
	 * setting a second result.
	 */
	public boolean finished;
	public boolean purchaseInProgress;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		business = getIntent().getBooleanExtra("business", false);
		// When the skip check returns true, the activity ends with RESULT_OK before any observer,
		// view or back handler is set up.
		if (canShowPaywall()) {
			finished = true;
			setResult(RESULT_OK);
			finish();
			return;
		}
		getLifecycle().addObserver((PurchaseFlowTracker) purchaseTracker.getValue());
		// Closes the paywall as soon as the licence arrives (entitlement updates), not only on resume.
		getLifecycle().addObserver((LifecycleTrigger) new PaywallPresenterFactory(this, (byte) 1).invoke());
		Lifecycle lifecycle = getLifecycle();
		// The refresh observer gets a callback plus two functions bound to one main-looper
		// Handler, the second of which removes posted Runnables from it.
		PaywallCallback refreshCallback = new PaywallCallback(this, (byte) 0);
		Handler handler = new Handler(Looper.getMainLooper());
		lifecycle.addObserver(new ResumeRefreshObserver(
			refreshCallback,
			new DispatchingFunction2(handler, (byte) 6),
			new PaywallPurchaseRefreshObserver$Companion$create$2(1, handler, Handler.class, "removeCallbacks",
				"removeCallbacks(Ljava/lang/Runnable;)V", 0)
		));
		packageIdentifier = savedInstanceState == null ? null : savedInstanceState.getString("package_identifier");
		productId = savedInstanceState == null ? null : savedInstanceState.getString("product_id");
		String offeringIdentifier = getIntent().getStringExtra("offering_id");
		IapManager manager = IapManager2.helper;
		Offering offering = IapManager.getPaywallOffering(business);
		// The offering comes from shared IAP state. If it is gone, or its id differs from the
		// intent's, the paywall is dismissed rather than shown with other data.
		if (offering == null || !AppUtils.equalsNullable(offering.getIdentifier(), offeringIdentifier)) {
			Logger6.log("IAP not showing RevenueCat paywall because store data is no longer clean");
			dismissPaywall();
			return;
		}
		PaywallView paywall = new PaywallView(this, offering, this, null, true, new PaywallCallback(this, (byte) 1));
		setContentView(paywall);
		// An enabled dispatcher callback takes over back presses and routes them to this handler
		// object.
		WorkSpecQueryFunction onBack = new WorkSpecQueryFunction(this, (byte) 0);
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				onBack.invoke(this);
			}
		});
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putString("package_identifier", packageIdentifier);
		outState.putString("product_id", productId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onPurchasePackageInitiated(com.revenuecat.purchases.Package pkg, Resumable resumable) {
		MiscHelpersKt.invokeRevenueUiResumable(resumable, false, 1, null);
	}

	@Override
	public final void onPurchaseStarted(com.revenuecat.purchases.Package selectedPackage) {
		purchaseInProgress = true;
		// Kept so a later cancel or error can map the package to a website tab.
		packageIdentifier = selectedPackage.getIdentifier();
		productId = selectedPackage.getProduct().getId();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int attempts = prefs.getInt("iap_attempts", 0);
		IapManager manager = IapManager2.helper;
		// Before the store flow starts, clears the last-sync marker and lemon_sub, resets
		// pp_purchase, stamps the attempt time and increments the attempt counter.
		prefs.edit()
		.remove("iap_last_sync")
		.putBoolean("pp_purchase", false)
		.remove("lemon_sub")
		.putLong("purchase_attempt_time", System.currentTimeMillis())
		.putInt("iap_attempts", attempts + 1)
		.apply();
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_purchase_button", null);
	}

	@Override
	public final void onPurchaseCompleted(CustomerInfo customerInfo, StoreTransaction storeTransaction) {
		// Ignores a second completion or a restore that already finished the activity.
		if (finished)
			return;
		finished = true;
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_purchase_success", null);
		IapManager manager = IapManager2.helper;
		// Entitlements are applied from the returned CustomerInfo before finishing, and the sync
		// marker is cleared.
		IapManager.applyEntitlements(getApplicationContext(), customerInfo);
		PreferenceManager.getDefaultSharedPreferences(this)
		.edit()
		.remove("iap_last_sync")
		.putBoolean("just_purchased_iap", true)
		.apply();
		setResult(RESULT_OK, new Intent().putExtra("purchase_completed", true));
		finish();
	}

	@Override
	public final void onPurchaseCancelled() {
		purchaseInProgress = false;
		((PurchaseFlowTracker) purchaseTracker.getValue()).reset();
		offerWebsiteFallback(null, "purchase_cancelled");
	}

	@Override
	public final void onPurchaseError(PurchasesError error) {
		purchaseInProgress = false;
		IapManager manager = IapManager2.helper;
		IapManager.handleReceiptInUse(getApplicationContext(), error);
		((PurchaseFlowTracker) purchaseTracker.getValue()).reset();
		Logger6.log("IAP RevenueCat paywall purchase error " + error);
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_revenuecat_paywall_error", null);
		// A cancellation reported as an error takes the same fallback as onPurchaseCancelled, but
		// passes the error so its code and message go into the result.
		if (error.getCode() == PurchasesErrorCode.PurchaseCancelledError) {
			offerWebsiteFallback(error, "purchase_cancelled");
			return;
		}
		// These codes leave the paywall open with no fallback; any other code offers the website
		// with reason purchase_error.
		switch (error.getCode()) {
			case PaymentPendingError:
			case OperationAlreadyInProgressError:
			case ReceiptAlreadyInUseError:
			case NetworkError:
			case ProductAlreadyPurchasedError:
				break;
			default:
				offerWebsiteFallback(error, "purchase_error");
				break;
		}
	}

	@Override
	public final void onRestoreInitiated(Resumable resumable) {
		MiscHelpersKt.invokeRevenueUiResumable(resumable, false, 1, null);
	}

	@Override
	public final void onRestoreStarted() {
	}

	@Override
	public final void onRestoreCompleted(CustomerInfo customerInfo) {
		if (finished)
			return;
		finished = true;
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_restore", null);
		IapManager manager = IapManager2.helper;
		IapManager.applyEntitlements(getApplicationContext(), customerInfo);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void onRestoreError(PurchasesError error) {
		IapManager manager = IapManager2.helper;
		IapManager.handleReceiptInUse(getApplicationContext(), error);
		Logger6.log("IAP RevenueCat paywall restore error " + error);
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_revenuecat_paywall_restore_error", null);
	}

	@Override
	public final void onUrlOpened(String url) {
	}

	@Override
	public final void onWebCheckoutOpened() {
	}

	public final boolean canShowPaywall() {
		// Returns false once the activity is ending; otherwise returns the IAP manager's skip
		// decision, which also uses the onboarding extra.
		if (!finished
			&& !isFinishing()
			&& !isDestroyed()) {
			IapManager manager = IapManager2.helper;
			return IapManager.shouldSkipPaywall(this, business, getIntent().getBooleanExtra("onboarding", false));
		}
		return false;
	}

	/**
	 * Finishes with a website fallback offer when the chosen package sits at the same position in the
	 * paywall offering and in the product list and maps to a website tab.
	 */
	public final void offerWebsiteFallback(PurchasesError error, String reason) {
		// Needs a recorded package and product; without them, or after finishing, nothing happens
		// and the paywall stays open.
		if (finished || packageIdentifier == null || productId == null)
			return;
		IapManager manager = IapManager2.helper;
		boolean isBusiness = business;
		Offering offering = IapManager.getPaywallOffering(isBusiness);
		Integer tabIndex = null;
		if (offering != null) {
			int tappedIndex = -1;
			int index = 0;
			// Finds the tapped package's index among the offering's available packages, matching
			// both package and product id.
			for (com.revenuecat.purchases.Package pkg : offering.getAvailablePackages()) {
				if (AppUtils.equalsNullable(pkg.getIdentifier(), packageIdentifier) && AppUtils.equalsNullable(pkg.getProduct().getId(), productId)) {
					tappedIndex = index;
					break;
				}
				index++;
			}
			if (tappedIndex >= 0) {
				// The same package must sit at the same index in the business or personal product
				// list. A missing list leaves productIndex at -1, which never matches a found
				// tappedIndex.
				List products = isBusiness ? IapManager2.offeringsList : IapManager2.productsList;
				int productIndex = -1;
				if (products != null) {
					int position = 0;
					for (com.revenuecat.purchases.Package pkg : (List<com.revenuecat.purchases.Package>) products) {
						if (AppUtils.equalsNullable(pkg.getIdentifier(), packageIdentifier) && AppUtils.equalsNullable(pkg.getProduct().getId(), productId)) {
							productIndex = position;
							break;
						}
						position++;
					}
				}
				if (productIndex == tappedIndex) {
					if (isBusiness) {
						// Business maps only the first package, to tab 1. Personal maps indexes 0
						// to 2 to tabs 1 to 3, so a package at index 1 in both lists gives tab 2,
						// and index 3 gives none.
						if (productIndex == 0) {
							tabIndex = 1;
						}
					} else {
						int tab = productIndex + 1;
						if (1 <= tab && tab < 4) {
							boolean enabled = WebLinkHelper.isAmazonBuild;
							tabIndex = tab;
						}
					}
				}
			}
		}
		// An unmapped package only logs, leaving the paywall open.
		if (tabIndex == null) {
			Logger6.log("IAP not offering website for unmapped RevenueCat package " + packageIdentifier + " / " + productId);
			return;
		}
		finished = true;
		Intent data = new Intent()
		.putExtra("website_fallback_result", reason)
		.putExtra("website_fallback_offer", tabIndex.intValue())
		.putExtra("website_fallback_product_id", productId);
		// Error details are added only on the error path; a plain cancel sends just reason, tab
		// and product.
		if (error != null) {
			data.putExtra("website_fallback_error_code", error.getCode().getCode());
			data.putExtra("website_fallback_error_message", error.getMessage());
		}
		setResult(RESULT_CANCELED, data);
		finish();
	}

	/**
	 * Shared exit for a stale offering: logs once and returns RESULT_CANCELED with no extras.
	 */
	public final void dismissPaywall() {
		if (finished)
			return;
		finished = true;
		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("iap_revenuecat_paywall_dismissed", null);
		setResult(RESULT_CANCELED);
		finish();
	}
}
