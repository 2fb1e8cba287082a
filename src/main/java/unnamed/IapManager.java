/*
 * Keeps the app's in-app purchase state. It sets up the RevenueCat Purchases singleton for a given
 * user and turns each CustomerInfo into business, standard and trial flags in the default
 * SharedPreferences. Queries such as isEntitled, isOnTrial and isSubscribed read those flags.
 * Paywall entry points check connectivity and cached offerings, then open IAPActivity or fetch
 * offerings first. Website prices are fetched with a JSON POST and stored in IapManager2.listener.
 * Shared state lives in static IapManager2 fields: logoutLock guards the Amazon lookup generation,
 * stateLock the queued registration callbacks, and identityLock the claim that changeIdentity
 * takes on IapManager2.configured.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.ListenerConversionsCommonKt;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.Store;
import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.sharedlibrary.Discount;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.skyfolio.R;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public final class IapManager {
	/**
	 * The caller's flag comes first, so a false argument returns false without reading
	 * preferences. Otherwise BillingEventBus decides from the trial state, the
	 * "expired_trial_login" flag and the first-seen time that applyEntitlements stores (0 if it
	 * never ran).
	 */
	public static boolean shouldAllowExpiredTrialLogin(Context context, boolean allowLoginOnExpired)
	{
		if (!allowLoginOnExpired)
			return false;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return BillingEventBus.shouldAllowExpiredLogin(allowLoginOnExpired, isOnTrial(context), prefs.getBoolean("expired_trial_login", false), prefs.getLong("first_seen_time", 0));
	}

	public static boolean hasPendingPayment(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Any positive timestamp counts, however old. Unlike isPaymentActive, this check never
		// expires or deletes the entry.
		return prefs.getLong("iap_payment_pending", 0) > 0;
	}

	public static boolean hasRegisteredUser(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		String user = prefs.getString("iap_registered_user", null);

		// A null user and an empty string both mean no registered user.
		boolean hasActiveSub = user != null && !user.equals("");

		return hasActiveSub;
	}

	public static boolean isLemonCountry(Context context)
	{
		if (!FeatureFlags.getBoolean("enable_lemon")) return false;
		// Only MX and VN are also in isLemonPriceRegion's list. In fetchPrices this list picks the
		// "sub_lemon_50" variant over "sub_lemon" for the subscription. For example, MX gets the
		// lemon pricing with the _50 variant, while KR gets the lemon pricing with the plain
		// variant.
		List<String> weatherCodes = ListUtils.listOf(new String[]{"IN", "MX", "TR", "CL", "CO", "AE", "MA", "AL", "BH", "VN"});

		return weatherCodes.contains(getCountryCode(context));
	}

	public static boolean isSubscribed(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Business entitlement counts as a subscription only when "lemon_sub" is also set. Without
		// it, business alone does not make this true.
		if (prefs.getBoolean("lemon_sub", false))
		{
			if (prefs.getBoolean("entitlement_business", false))
				return true;
		}

		// With iap_free off, the result is false unless the lemon business case above applied.
		// With iap_free on, any stored subscription id counts, including an empty one.
		if (FeatureFlags.getBoolean("iap_free"))
		{
			String sub = prefs.getString("iap_active_subscription", null);
			return sub != null;
		}
		return false;
	}

	public static boolean isOnTrial(Context context)
	{
		if (FeatureFlags.getBoolean("iap_free"))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// The trial flag counts only when nothing paid applies: no active or pending payment,
			// no standard-only plan, no subscription and no business entitlement. None of these
			// helpers calls isOnTrial back, so isEntitled can safely call this method.
			if (prefs.getBoolean("entitlement_trial", false) && !isPaymentActive(context) && !isStandardOnly(context) && !isSubscribed(context) && !hasBusinessEntitlement(context))
			{
				return true;
			}
		}
		return false;
	}

	public static void showPaywallDialog(Activity activity, boolean isBusiness, boolean onboarding)
	{
		if (IapManager.shouldSkipPaywall(activity, isBusiness, onboarding))
		{
			return;
		}

		// The non-cancelable loading dialog is handed to ActivityInvoker, which runs on the new
		// thread. Closing the dialog is left to that runnable.
		AlertBuilder alert = new AlertBuilder(activity);

		alert.setMessage(R.string.loading);
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);

		AlertDialog2 dialog = alert.create();
		MultiModeHelper.showSecureDialog(dialog);

		// Kotlin's thread(start, isDaemon, classLoader, name, priority, block): started at once,
		// not a daemon, unnamed, default priority.
		ThreadsKt.thread(true, false, null, null, -1, new ActivityInvoker(activity, isBusiness, onboarding, dialog));
	}

	public static String getCountryCode(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored "weatherCountry" wins. When it is missing, an analytics event records that the
		// fallback was used.
		String ret = preferences.getString("weatherCountry", null);
		if (ret != null)
		{
			return ret;
		}
		AnalyticsLogger.logEvent("iap_country_null", null);

		// Upper-casing with Locale.ROOT keeps the code stable under locales whose case rules
		// differ, such as Turkish.
		String country = Locale.getDefault().getCountry();

		return country != null ? country.toUpperCase(Locale.ROOT) : "US";
	}

	/**
	 * Allows attempts 0 through 4, so five tries in all, and stops as soon as business is
	 * entitled. inspectPurchases starts at attempt 0 with a null instance. A non-null
	 * purchasesAtRequest that differs from the current shared instance means RevenueCat was set up
	 * again since the request, so that retry is dropped.
	 */
	public static void fetchOfferingsWithRetry(int attempt, Context context, Purchases purchasesAtRequest)
	{
		if (attempt <= 4 && !IapManager.hasBusinessEntitlement(context))
		{
			Purchases purchases = IapManager.getSharedPurchases();
			if (purchases == null)
			{
				Logger6.log("IAP not getting offerings, since RevenueCat is not configured");
				return;
			}
			if (purchasesAtRequest != null && purchases != purchasesAtRequest)
			{
				Logger6.log("IAP ignoring offerings retry from stale RevenueCat instance");
				return;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			// When offline it only logs. No retry is scheduled from here.
			if (activeNetwork != null && activeNetwork.isConnected())
			{
				// The cache is cleared before the request, so getPaywallOffering returns null
				// until cacheOfferings stores the new results from this instance.
				IapManager.resetOfferingsCache();
				ListenerConversionsCommonKt.getOfferingsWith(purchases, new OfferingsCallback(attempt, context, purchases),
				                                             new OfferingsErrorHandler(purchases, (byte)1));
			}
			else
			{
				Logger6.log("IAP unable to load offerings since not connected");
			}
		}
	}

	/** The website checkout's address: the "checkoutServiceUrl" setting, else the service's own. */
	public static String checkoutServiceUrl(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("checkoutServiceUrl", "https://www.app-backend.example");
	}

	/** The website pricing service's address: the "pricingServiceUrl" setting, else the service's own. */
	public static String pricingServiceUrl(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("pricingServiceUrl", "https://www.pricing-service.example");
	}

	/**
	 * Returns true only when the POST and the parsing both succeed. The new PriceOffering then
	 * replaces IapManager2.listener. The JSONException in the signature can come only from
	 * building the request or from the req.toString(3) inside the catch blocks. Lemon price
	 * regions send variant ids to /lemon/pricing-batch, and other regions send "price_"-prefixed
	 * ids to /pricing/pricing.
	 */
	public static boolean fetchPrices(Context context, boolean forceNetwork, boolean onboarding) throws JSONException
	{
		if (!FeatureFlags.getBoolean("pp_load"))
			return false;

		// The onboarding flag is used as the allow-login argument. When an expired-trial login is
		// allowed, no discount is offered.
		boolean shouldAllow = IapManager.shouldAllowExpiredTrialLogin(context, onboarding);
		String countryCode = IapManager.getCountryCode(context);

		PriceOffering parsedListener;
		String couponValue = "";
		int percent = 0;
		boolean successful = false;

		JSONObject req = new JSONObject();

		String upperNoLocalize = countryCode.toUpperCase(Locale.ROOT);
		req.put("country_code", upperNoLocalize);

		if (IapManager.isLemonPriceRegion(context))
		{
			JSONArray variantIds = new JSONArray();

			// The variant chosen here must match the key that parseLemonPrices looks up, because
			// both call isLemonCountry.
			if (isLemonCountry(context))
				variantIds.put(FeatureFlags.getString("sub_lemon_50"));
			else
				variantIds.put(FeatureFlags.getString("sub_lemon"));
			variantIds.put(FeatureFlags.getString("lifetime_lemon"));
			variantIds.put(FeatureFlags.getString("pro_lemon"));

			variantIds.put(FeatureFlags.getString("upgrade_lemon"));

			req.put("variant_ids", variantIds);
			Discount discount = Discount.NONE;
			// Forcing the network or allowing an expired-trial login keeps Discount.NONE, which
			// sends a percent of 0 and an empty coupon.
			if (!forceNetwork && !shouldAllow)
				discount = IapManager.getDiscount(context);

			if (discount != Discount.NONE)
			{
				if (discount == Discount.TWENTY)
					couponValue = FeatureFlags.getString("l_discount_20");
				else if (discount == Discount.THIRD)
					couponValue = FeatureFlags.getString("l_discount_33");
				else
					couponValue = FeatureFlags.getString("l_discount_10");
				// The percent defaults to 10 for TEN. For example, getDiscount returning TWENTY
				// sends discount_percent 20 with the coupon from "l_discount_20", and THIRD sends
				// 33 with "l_discount_33".
				percent = 10;
				if (discount == Discount.TWENTY)
					percent = 20;

				else if (discount == Discount.THIRD)
					percent = 33;

			}
			req.put("discount_percent", percent);
			// Any network, HTTP or parse failure is caught here. The previous IapManager2.listener
			// then stays in place and the method returns false.
			try
			{
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json");
				String res2 = CommonUtils.postString(IapManager.pricingServiceUrl(context) + "/lemon/pricing-batch", req.toString(), headers);

				JSONObject lemonResp = new JSONObject(res2);

				parsedListener = IapManager.parseLemonPrices(context, lemonResp, couponValue);
				parsedListener.setDiscountPercent(percent);
				IapManager2.listener = parsedListener;
				successful = true;
				Logger6.log("Casey - parsed lemon prices " + IapManager2.listener);
			}
			catch (Throwable e)
			{
				// The request body is logged with 3-space indentation so the failing country and
				// ids can be seen.
				Logger6.logError("Casey - parsed lemon prices failed with " + req.toString(3), e);
			}

		}
		else
		{
			JSONArray priceIds = new JSONArray();

			// The "price_" prefix must match the names parsePrices builds. Otherwise the prices
			// lookup throws and the fetch fails.
			priceIds.put("price_".concat(FeatureFlags.getString("pp_sub")));
			priceIds.put("price_".concat(FeatureFlags.getString("pp_lifetime")));
			priceIds.put("price_".concat(FeatureFlags.getString("pp_pro")));

			priceIds.put("price_".concat(FeatureFlags.getString("pp_upgrade")));

			req.put("priceIds", priceIds);
			Discount discount = Discount.NONE;
			if (!forceNetwork && !shouldAllow)
				discount = IapManager.getDiscount(context);
			if (discount != Discount.NONE)
			{
				if (discount == Discount.TWENTY)
					couponValue = FeatureFlags.getString("pp_discount_20");
				else if (discount == Discount.THIRD)
					couponValue = FeatureFlags.getString("pp_discount_33");
				else
					couponValue = FeatureFlags.getString("pp_discount_10");
				// The same mapping as the lemon branch, but the coupon comes from the
				// "pp_discount_*" flags.
				percent = 10;
				if (discount == Discount.TWENTY)
					percent = 20;
				else if (discount == Discount.THIRD)
					percent = 33;
			}
			req.put("discount_percent", percent);
			try
			{
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json");
				String res2 = CommonUtils.postString(IapManager.pricingServiceUrl(context) + "/pricing/pricing", req.toString(), headers);

				JSONObject pricesResp = new JSONObject(res2);

				parsedListener = IapManager.parsePrices(couponValue, pricesResp);
				parsedListener.setDiscountPercent(percent);

				IapManager2.listener = parsedListener;
				successful = true;
				Logger6.log("Casey - parsed prices " + IapManager2.listener);
			}
			catch (Throwable e)
			{
				Logger6.logError("Casey - parsed prices failed with " + req.toString(3), e);
			}
		}

		return successful;
	}

	/**
	 * Does nothing while an identity change holds IapManager2.configured. configureRevenueCat may
	 * close and rebuild the instance, so the shared instance is read again after it.
	 */
	public static void logInGooglePlayUser(Context context, String user, boolean isSub)
	{
		if (IapManager2.configured)
			return;
		Context appContext = context.getApplicationContext();
		Logger6.log("IAP login Google Play ".concat(user));
		IapManager.configureRevenueCat(appContext, user);
		Purchases.Companion companion = Purchases.Companion;
		String currentUserId = companion.getSharedInstance().getAppUserID();

		// If the instance already has this user, only customer info is fetched, not a new login. A
		// pending Google Play switch forces a fresh fetch instead of the cache.
		if (AppUtils.areEqual(currentUserId, user))
		{
			CacheFetchPolicy cachePolicy;
			if (IapManager2.googlePlayPending)
			{
				cachePolicy = CacheFetchPolicy.FETCH_CURRENT;
			}
			else
			{
				cachePolicy = CacheFetchPolicy.CACHED_OR_FETCHED;
			}
			companion.getSharedInstance().getCustomerInfo(cachePolicy, new CustomerInfoCallback(appContext, user, isSub));
		}
		else
		{
			// For a different user, logInWith switches the instance. ConfigLambda gets the error
			// path and CustomerInfoSyncAction the success path.
			ListenerConversionsKt.logInWith(companion.getSharedInstance(), user, new ConfigLambda(appContext, user, (byte)0),
				new CustomerInfoSyncAction(appContext, user, isSub));
		}
	}

	/**
	 * Under logoutLock it drops the pending request and timeout and clears hasAmazonIdentity. It
	 * also bumps logoutGeneration, so every stillCurrent check in registerAmazon and every
	 * completeAmazonLookup for the old generation fails. The timeout runnable is removed outside
	 * the lock.
	 */
	public static void clearAmazonLookup()
	{
		DispatchTask6 requestToCancel;
		synchronized (IapManager2.logoutLock)
		{
			requestToCancel = IapManager2.pendingSyncTask;
			IapManager2.pendingSyncTask = null;
			IapManager2.pendingRequestId = null;
			IapManager2.hasAmazonIdentity = false;
			IapManager2.logoutGeneration += 1;
		}
		if (requestToCancel != null)
		{
			IapManager2.mainHandler.removeCallbacks(requestToCancel);
		}
		// upgradeShown is reset here, but closeRevenueCat leaves it as it is.
		IapManager2.upgradeShown = false;
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as lowercase hex. BigInteger(1, digest) reads the digest
	 * as positive. toString(16) drops leading zero digits, and padStart to length 32 puts them
	 * back. retryPendingIdentityChange uses this to derive the RevenueCat user id.
	 */
	public static String md5Hash(String input)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] inputBytes = input.getBytes(Charsets.UTF_8);
			byte[] digest = md.digest(inputBytes);
			return StringUtils.padStart(32, new BigInteger(1, digest).toString(16));
		}
		catch (Throwable undeclared)
		{
			// rethrow lets the checked NoSuchAlgorithmException escape without a throws clause.
			// The "throw" keyword only tells the compiler this path ends.
			throw IapManager.rethrow(undeclared);
		}
	}

	/**
	 * fallbackToGooglePlay and inspectPurchases set this flag. Amazon builds check it before
	 * starting an Amazon lookup.
	 */
	public static boolean isGooglePlayRegistered(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("register_google_play", false);
	}

	/**
	 * Reads response.items, which is keyed by the same flag ids that fetchPrices sent.
	 * getJSONObject and getString throw when an id or total is missing, and fetchPrices turns that
	 * into a false result. For each plan the id, the total with " USD" added, the optional local
	 * estimate and total_cents (0 if absent) go into an ActionModeManager.
	 */
	public static PriceOffering parseLemonPrices(Context context, JSONObject response, String couponCodeUnused) throws JSONException
	{
		// Despite its name, couponCode holds the subscription variant id. The coupon that is
		// actually passed in is stored by setCouponCode below.
		String couponCode = isLemonCountry(context) ? FeatureFlags.getString("sub_lemon_50") : FeatureFlags.getString("sub_lemon");
		String lifetimeCode = FeatureFlags.getString("lifetime_lemon");
		String proCode = FeatureFlags.getString("pro_lemon");
		String upgradeCode = FeatureFlags.getString("upgrade_lemon");

		// The assignments follow the code, not the variable names: "trial" becomes the
		// subscription, "monthly" the lifetime plan and "lifetime" the pro plan.
		JSONObject items = response.getJSONObject("items");

		ActionModeManager trial = new ActionModeManager((byte)4);

		trial.setCallback(couponCode);

		JSONObject sub = items.getJSONObject(couponCode);
		trial.setContext(sub.getString("total_formatted") + " USD");
		trial.setItems(sub.optString("local_estimate_formatted"));

		trial.setAuxiliary(sub.optInt("total_cents"));

		ActionModeManager monthly = new ActionModeManager((byte)4);
		monthly.setCallback(lifetimeCode);

		sub = items.getJSONObject(lifetimeCode);
		monthly.setContext(sub.getString("total_formatted") + " USD");
		monthly.setItems(sub.optString("local_estimate_formatted"));
		monthly.setAuxiliary(sub.optInt("total_cents"));

		PriceOffering parsed = new PriceOffering((byte)2);

		parsed.setCouponCode(couponCodeUnused);
		parsed.setSubscription(trial);
		parsed.setLifetime(monthly);

		ActionModeManager lifetime = new ActionModeManager((byte)4);
		lifetime.setCallback(proCode);
		sub = items.getJSONObject(proCode);
		lifetime.setContext(sub.getString("total_formatted") + " USD");
		lifetime.setItems(sub.optString("local_estimate_formatted"));
		lifetime.setAuxiliary(sub.optInt("total_cents"));

		ActionModeManager upgrade = new ActionModeManager((byte)4);
		upgrade.setCallback(upgradeCode);
		sub = items.getJSONObject(upgradeCode);
		upgrade.setContext(sub.getString("total_formatted") + " USD");
		upgrade.setItems(sub.optString("local_estimate_formatted"));
		upgrade.setAuxiliary(sub.optInt("total_cents"));

		parsed.setPro(lifetime);
		parsed.setUpgrade(upgrade);

		return parsed;
	}

	/**
	 * Reads response.prices as a map from the "price_"-prefixed id to a display string. Any
	 * missing id throws. Unlike the lemon format, no cents or local estimate are set.
	 */
	public static PriceOffering parsePrices(String couponCodeUnused, JSONObject sub) throws JSONException
	{
		String subName = "price_".concat(FeatureFlags.getString("pp_sub"));
		String lifetimeName = "price_".concat(FeatureFlags.getString("pp_lifetime"));
		String priceName = "price_".concat(FeatureFlags.getString("pp_pro"));
		String upgradeName = "price_".concat(FeatureFlags.getString("pp_upgrade"));

		JSONObject items = sub.getJSONObject("prices");

		ActionModeManager monthly = new ActionModeManager((byte)4);
		monthly.setCallback(subName);
		String priceValue = items.getString(subName);
		monthly.setContext(priceValue);

		ActionModeManager lifetime = new ActionModeManager((byte)4);
		lifetime.setCallback(lifetimeName);
		priceValue = items.getString(lifetimeName);
		lifetime.setContext(priceValue);

		PriceOffering price2 = new PriceOffering((byte)2);

		price2.setCouponCode(couponCodeUnused);
		price2.setSubscription(monthly);
		price2.setLifetime(lifetime);

		ActionModeManager pro = new ActionModeManager((byte)4);
		pro.setCallback(priceName);
		priceValue = items.getString(priceName);
		pro.setContext(priceValue);

		ActionModeManager upgrade = new ActionModeManager((byte)4);
		upgrade.setCallback(upgradeName);
		priceValue = items.getString(upgradeName);
		upgrade.setContext(priceValue);

		price2.setPro(pro);
		price2.setUpgrade(upgrade);

		return price2;
	}

	public static boolean shouldPromptBusinessUpgrade(Activity activity, boolean cmd)
	{
		boolean prompt = false;
		// A prompt needs the "prompt_pro_upgrade" flag, a paid standard-only user who is not on
		// trial, and the store-specific flag below.
		if (FeatureFlags.getBoolean("prompt_pro_upgrade") && !isOnTrial(activity) && isEntitled(activity) && isStandardOnly(activity))
		{
			boolean promptPro = FeatureFlags.getBoolean("iap_prompt_business");
			if (WebLinkHelper.isAmazonAlias)
			{
				promptPro = FeatureFlags.getBoolean("iap_prompt_business_amazon");
			}

			// It also needs a connection, loaded business offerings, a TV, tablet or large touch
			// device, more than 5 slideshows and enough uses.
			if (promptPro)
			{
				ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected() && IapManager2.offeringsList != null)
				{
					if (MultiModeHelper.isTvOrTablet(activity) || MultiModeHelper.isLargeTouchDevice(activity))
					{
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
						if (prefs.getLong("num_slideshows", 0) > 5)
						{
							// Prompt again at most every 120 days
							if (!prefs.getBoolean("prompted_upgrade", false) || System.currentTimeMillis() - prefs.getLong("prompted_upgrade_date", 0) > 60L * 60L * 24L * 120L *
							                                                                                                                             1000L)
							{
								// A count of 0 or less from "iap_prompt_business_after_uses" lets
								// any use count pass. promptCount is read only so it can be
								// incremented.
								int count = prefs.getInt("usecount", 0);
								int promptCount = prefs.getInt("upgrade_prompts", 0);
								if (count >= FeatureFlags.getLong("iap_prompt_business_after_uses"))
								{
									prompt = true;
									// With cmd false this is a pure check. Only cmd true records
									// the prompt, which starts the 120-day wait.
									if (cmd)
									{
										SharedPreferences.Editor edit = prefs.edit();
										edit.putBoolean("prompted_upgrade", true);
										edit.putLong("prompted_upgrade_date", System.currentTimeMillis());
										edit.putInt("upgrade_prompts", promptCount + 1);
										edit.apply();
									}
								}
							}
						}
					}
				}
			}
		}
		return prompt;
	}

	/**
	 * Runs no step while an identity change is in progress. A pending Google Play user comes
	 * first. lastCheckTime, which retryPendingIdentityChange sets 30 s ahead, limits these retries
	 * to one every 30 s. Next, if RevenueCat is configured, customer info is refreshed when needed
	 * and offerings are fetched by the callback when due. Otherwise an Amazon build with no Google
	 * Play registration starts an Amazon lookup.
	 */
	public static void resumePendingAction(Context context)
	{
		if (IapManager2.configured)
		{
			return;
		}

		SharedPreferences initialPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		String pendingUser = initialPrefs.getString("iap_pending_google_play_user", null);
		if (pendingUser != null && SystemClock.elapsedRealtime() >= IapManager2.lastCheckTime)
		{
			IapManager2.uiHandler.post(new RegistrationRunnable(context, pendingUser, (byte)10));

			return;
		}

		Purchases purchases = IapManager.getSharedPurchases();
		if (IapManager2.purchasesConfigured && purchases != null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean shouldRefresh = false;

			// Refresh rules: no entitlement means always refresh, and so do a trial or a pending
			// payment. Otherwise a paid state without an active payment refreshes after 30 minutes
			// since "iap_last_sync", and an active payment never refreshes here.
			if (IapManager.isEntitled(context))
			{
				if (IapManager.isOnTrial(context) || IapManager.hasPendingPayment(context))
				{
					shouldRefresh = true;
				}
				else if (!IapManager.isPaymentActive(context))
				{
					long now = System.currentTimeMillis();
					shouldRefresh = now > prefs.getLong("iap_last_sync", 0) + 30L * 60L * 1000L;
				}
			}
			else
			{
				shouldRefresh = true;
			}

			Ref.BooleanRef fetchOfferings = new Ref.BooleanRef();

			// With no products loaded, an unentitled or trial user fetches offerings right away.
			// Otherwise unentitled users wait 2 minutes and trial or pending-payment users 5. For
			// example, an unentitled user whose last sync was 3 minutes ago fetches, but a trial
			// user at 3 minutes does not.
			if (IapManager2.productsList == null && (!IapManager.isEntitled(context) || IapManager.isOnTrial(context)))
			{
				fetchOfferings.element = true;
			}
			else if (!IapManager.isEntitled(context))
			{
				long now = System.currentTimeMillis();
				fetchOfferings.element = now > prefs.getLong("iap_last_sync", 0) + 2L * 60L * 1000L;
			}
			else if (IapManager.isOnTrial(context) || IapManager.hasPendingPayment(context))
			{
				long now = System.currentTimeMillis();
				fetchOfferings.element = now > prefs.getLong("iap_last_sync", 0) + 5L * 60L * 1000L;
			}

			String currentUser = purchases.getAppUserID();

			// ColorHistogram receives the instance and user id taken now, and fetchOfferings as a
			// holder it can read once the callback runs.
			if (shouldRefresh)
			{
				purchases.getCustomerInfo(CacheFetchPolicy.CACHED_OR_FETCHED,
				                          new ColorHistogram(purchases, currentUser, prefs, context, fetchOfferings, (byte)8));
			}
		}
		else
		{
			if (purchases == null)
			{
				IapManager2.purchasesConfigured = false;
			}

			// Both "google_play_registered" and "register_google_play" (read by
			// isGooglePlayRegistered) must be unset before an Amazon lookup starts.
			if (WebLinkHelper.isAmazonAlias && !Purchases.Companion.isConfigured() &&
			    !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("google_play_registered", false) && !IapManager.isGooglePlayRegistered(context))
			{
				IapManager.registerAmazonUser(context);
			}
		}
	}

	/**
	 * Returns how many milliseconds the caller should wait before asking again, or null when
	 * nothing is left to poll. An identity change or a pending Google Play user returns 1000. An
	 * entitled user returns null after resuming. An unlicensed configured user gets at most one
	 * forced refresh per dispatcher slot and otherwise the slot's remaining time.
	 */
	public static Long scheduleRetryDelay(Context context)
	{
		Context appContext = context.getApplicationContext();
		if (IapManager2.configured)
		{
			return 1000L;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		if (prefs.contains("iap_pending_google_play_user"))
		{
			IapManager.resumePendingAction(appContext);
			return 1000L;
		}

		if (IapManager.isEntitled(appContext))
		{
			IapManager.resumePendingAction(appContext);
			return null;
		}

		Purchases purchases = IapManager.getSharedPurchases();
		if (IapManager2.purchasesConfigured && purchases != null)
		{
			// acquire returns null when a refresh for this instance and user is still within its
			// window. remainingTime then tells the caller how long to wait.
			FlagHolder dispatcher = IapManager2.dispatcher;
			RequestRecord info = dispatcher.acquire(purchases, purchases.getAppUserID(), SystemClock.elapsedRealtime());
			if (info != null)
			{
				try
				{
					Logger6.log("IAP refreshing unlicensed paywall customer info");
					// The acquired record travels with the callback. If the call throws, the
					// record is released below so the slot is not held forever.
					IapManager.forceRefreshPurchases(appContext, new DispatchingFunction2(info, (byte)3));
				}
				catch (Throwable e)
				{
					IapManager2.dispatcher.release(info);
					Logger6.logError("IAP unlicensed paywall refresh failed", e);
				}
				return null;
			}
			else
			{
				return dispatcher.remainingTime(purchases, purchases.getAppUserID(), SystemClock.elapsedRealtime());
			}
		}

		IapManager.resumePendingAction(appContext);
		return 1000L;
	}

	/**
	 * The Amazon PurchasingService setup runs on the main thread. Calls from other threads are
	 * posted there through IapManager2.mainHandler.
	 */
	public static void registerAmazonUser(Context context)
	{
		Context applicationContext = context.getApplicationContext();
		Context appContext = applicationContext.getApplicationContext();

		if (!AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
		{
			IapManager2.mainHandler.post(new MainThreadRunnable(appContext, (byte)2));

			return;
		}

		registerAmazon(appContext);
	}

	public static void registerAmazon(Context context)
	{
		// With RevenueCat already configured no lookup starts. An Amazon-store instance also
		// cancels any lookup in progress. configureRevenueCat itself always configures Play Store.
		if (Purchases.Companion.isConfigured())
		{
			if (Purchases.Companion.getSharedInstance().getStore() == Store.AMAZON)
			{
				clearAmazonLookup();
			}
			IapManager2.purchasesConfigured = true;
			Logger6.log("IAP registerAmazon skipped; RevenueCat is already configured");
			return;
		}
		Logger6.log("IAP registerAmazon");

		IapManager2.upgradeShown = false;

		// hasAmazonIdentity doubles as the "lookup running" claim, so only the first caller gets a
		// generation. Later callers log and return until the lookup completes or is cleared.
		Long generation;
		synchronized (IapManager2.logoutLock)
		{
			if (IapManager2.hasAmazonIdentity)
			{
				generation = null;
			}
			else
			{
				IapManager2.hasAmazonIdentity = true;
				generation = IapManager2.logoutGeneration += 1;
			}
		}

		if (generation == null)
		{
			Logger6.log("IAP registerAmazon is in progress");
			return;
		}

		// Each step only proceeds while this lookup generation is still the current one
		try
		{
			// The listener keeps the generation, so a late response from an older lookup can be
			// recognised and ignored.
			TypedHolder2 l = new TypedHolder2((byte)18, context, generation, false);
			PurchasingService.registerListener(context, l);

			boolean stillCurrent;
			synchronized (IapManager2.logoutLock)
			{
				stillCurrent = generation == IapManager2.logoutGeneration && IapManager2.hasAmazonIdentity;
			}

			if (stillCurrent)
			{
				// The request id is stored only if the lookup is still current, so
				// completeAmazonLookup can match the response to this request.
				RequestId requestId = PurchasingService.getUserData();
				synchronized (IapManager2.logoutLock)
				{
					stillCurrent = generation == IapManager2.logoutGeneration && IapManager2.hasAmazonIdentity;
					if (stillCurrent)
					{
						IapManager2.pendingRequestId = requestId;
					}
				}

				if (stillCurrent)
				{
					// The 32-second timeout is posted before it is recorded. A clear that runs in
					// between finds no task to cancel, so the not-current branch below removes it
					// instead.
					DispatchTask6 timeout = new DispatchTask6(requestId, generation, context, (byte)8);

					IapManager2.mainHandler.postDelayed(timeout, 32_000L);
					synchronized (IapManager2.logoutLock)
					{
						stillCurrent = generation == IapManager2.logoutGeneration && IapManager2.hasAmazonIdentity;
						if (stillCurrent)
						{
							IapManager2.pendingSyncTask = timeout;
						}
					}

					if (!stillCurrent)
					{
						IapManager2.mainHandler.removeCallbacks(timeout);
					}
				}
			}

		}
		catch (Throwable localThrowable)
		{
			// completeAmazonLookup with a null request id matches any request of this generation.
			// The fallback runs only if this generation still owned the lookup.
			if (completeAmazonLookup(null, generation))
			{
				Logger6.logError("IAP Amazon user lookup could not start", localThrowable);
				fallbackToGooglePlay(context, "request exception");
			}
		}
	}

	public static void runWhenRegistered(Context context, Runnable callback)
	{
		Context appContext = context.getApplicationContext();
		// On Amazon builds the callback runs through RegistrationRunnable on the main thread,
		// directly when already on it and posted otherwise.
		if (WebLinkHelper.isAmazonAlias)
		{
			RegistrationRunnable registration = new RegistrationRunnable(appContext, callback, (byte)9);
			if (AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
			{
				registration.run();
				return;
			}
			IapManager2.uiHandler.post(registration);
			return;
		}
		boolean startRegistration;
		// The callback is always queued. Only the caller that flips checkScheduled starts the
		// worker thread, and later callers just wait for the queued callbacks to run.
		synchronized (IapManager2.stateLock)
		{
			if (callback != null)
			{
				IapManager2.pendingCallbacks.add(callback);
			}
			if (IapManager2.checkScheduled)
			{
				startRegistration = false;
			}
			else
			{
				startRegistration = true;
				IapManager2.checkScheduled = true;
			}
		}
		if (!startRegistration)
		{
			Logger6.log("IAP joining existing registration in progress");
			return;
		}
		try
		{
			// The thread is named "IAP-register-existing", and RegistrationTask gets the
			// application context.
			ThreadsKt.thread(true, false, null, "IAP-register-existing", -1, new RegistrationTask(appContext, (byte)2));
		}
		catch (Throwable t)
		{
			Logger6.logError("IAP unable to start existing registration", t);
			// If the thread cannot start, the queued callbacks are flushed right away and
			// checkScheduled is cleared, so the next call can try again.
			runPendingRegistrations();
		}
	}

	/**
	 * Order matters. A pending Google Play switch wins. Then an Amazon build with no registered
	 * user and no Google Play registration starts an Amazon lookup. Otherwise the stored
	 * registered user logs in. With none of these, nothing happens.
	 */
	public static void registerExistingUser(Context context)
	{
		String pendingUser = PreferenceManager.getDefaultSharedPreferences(context).getString("iap_pending_google_play_user", null);
		if (pendingUser != null)
		{
			IapManager.registerGooglePlayUser(context, pendingUser);
			return;
		}
		if (WebLinkHelper.isAmazonAlias && !IapManager.hasRegisteredUser(context) &&
		    !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("google_play_registered", false) && !IapManager.isGooglePlayRegistered(context))
		{
			IapManager.registerAmazonUser(context);
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String user = prefs.getString("iap_registered_user", null);
		Logger6.log("IAP register existing " + user);

		if (user != null && !user.equals(""))
		{
			IapManager.logInGooglePlayUser(context, user, false);
		}
	}

	public static void registerGooglePlayUser(Context context, String id)
	{
		Context appContext = context.getApplicationContext();
		// The pending user is persisted before the change starts, so resumePendingAction,
		// registerExistingUser and isBillingReady see it until the change finishes.
		PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("iap_pending_google_play_user", id).apply();

		IapManager.retryPendingIdentityChange(appContext, id);
		// On a background thread the caller is held for 12 seconds after the change starts. An
		// interrupt restores the thread's interrupt flag and returns early.
		if (!AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
		{
			try
			{
				Thread.sleep(12_000L);
			}
			catch (InterruptedException localInterruptedException)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Never returns null; no registered user gives "".
	 */
	public static String getRegisteredUser(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String user = prefs.getString("iap_registered_user", "");
		return user == null ? "" : user;
	}

	/**
	 * Closes the instance when it belongs to another user, or when no previous user is known. It
	 * then reconfigures with the previous user if there is one. changeIdentity uses this to roll
	 * back. A throw leaves purchasesConfigured false.
	 */
	public static void restoreBillingIdentity(Context context, String previousValue)
	{
		try
		{
			Purchases purchases = IapManager.getSharedPurchases();
			if (purchases != null && (previousValue == null || !AppUtils.areEqual(purchases.getAppUserID(), previousValue)))
			{
				IapManager.closeRevenueCat("restoring billing identity");
			}
			if (previousValue != null)
				IapManager.configureRevenueCat(context, previousValue);
		}
		catch (Throwable t)
		{
			IapManager2.purchasesConfigured = false;
			Logger6.logError("IAP unable to restore billing identity", t);
		}
	}

	/**
	 * Clears the cache first, so offerings from an instance that is no longer current leave it
	 * empty. The cache also records the instance and user id, which getPaywallOffering compares
	 * before returning anything.
	 */
	public static void cacheOfferings(Purchases expectedPurchases, Offerings offerings)
	{
		IapManager.resetOfferingsCache();
		if (!IapManager.isCurrentPurchases(expectedPurchases))
		{
			Logger6.log("IAP not caching paywall offerings from stale RevenueCat instance");
			return;
		}

		Offering current;
		// The A/B flags choose the offering by id. Otherwise the current offering is used for
		// plans and "business_upgrade" for the business offering.
		if (FeatureFlags.getBoolean("iap_ab_plans"))
		{
			current = (Offering)offerings.getAll().get(FeatureFlags.getString("iap_ab_plan1"));
		}
		else
		{
			current = offerings.getCurrent();
		}

		// An offering without packages is cached as null, so the paywall treats it as unavailable.
		if (current != null && !((Collection)current.getAvailablePackages()).isEmpty())
		{
			IapManager2.currentOffering = current;
		}
		else
		{
			IapManager2.currentOffering = null;
		}

		Offering pending;
		if (FeatureFlags.getBoolean("iap_ab_business"))
		{
			pending = (Offering)offerings.getAll().get(FeatureFlags.getString("iap_ab_business1"));
		}
		else
		{
			pending = (Offering)offerings.getAll().get("business_upgrade");
		}

		if (pending != null && !((Collection)pending.getAvailablePackages()).isEmpty())
		{
			IapManager2.pendingOffering = pending;
		}
		else
		{
			IapManager2.pendingOffering = null;
		}

		// syncing is set last, after both offerings and the owner are recorded. It marks the cache
		// as valid.
		IapManager2.purchasesInstance = expectedPurchases;
		IapManager2.appUserId = expectedPurchases.getAppUserID();
		IapManager2.syncing = true;
	}

	/**
	 * During an identity change the callback gets OperationAlreadyInProgressError at once. Without
	 * RevenueCat the restore is deferred through runWhenRegistered and DelayedTask2. Otherwise the
	 * cache is invalidated, so the restore works from fresh customer info.
	 */
	public static void restorePurchases(Context context, Function2 callback)
	{
		if (IapManager2.configured)
		{
			callback.invoke(null, new PurchasesError(PurchasesErrorCode.OperationAlreadyInProgressError, null));

			return;
		}
		if (!Purchases.Companion.isConfigured())
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			String current = preferences.getString("iap_registered_user", null);
			Logger6.logError(StringHelper.concat("IAP restorePurchases failed since not configured ", current), new Throwable("IAP restorePurchases failed since not configured"));
			Context appContext = context.getApplicationContext();
			IapManager.runWhenRegistered(appContext, new DelayedTask2(appContext, callback, (byte)26));

			return;
		}
		Purchases.Companion.getSharedInstance().invalidateCustomerInfoCache();
		Purchases.Companion.getSharedInstance().restorePurchases(new TypedHolder(context, callback, (byte)24));
	}

	/**
	 * Must run off the main thread. A call on the main thread starts "IAP-change-identity" with
	 * DeferredTask and returns. On a worker thread, identityLock makes IapManager2.configured a
	 * single claim, so a second concurrent change gets OperationAlreadyInProgressError through
	 * switchCallback.
	 */
	public static void changeIdentity(Context context, String targetUser, Function1 successCallback, Function0 errorCallback, Function3 switchCallback)
	{
		Context appContext = context.getApplicationContext();
		if (!AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
		{
			int current;
			synchronized (IapManager2.identityLock)
			{
				if (IapManager2.configured)
				{
					current = 1;
				}
				else
				{
					current = 0;
					IapManager2.configured = true;
				}
			}

			if (current == 0)
			{
				Purchases purchases = IapManager.getSharedPurchases();
				// The previous user comes from the live instance, or from the stored registered
				// user if there is none. It is kept only for rolling back after a failure.
				String previousValue = purchases != null ? purchases.getAppUserID() : null;
				if (previousValue == null)
				{
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
					previousValue = prefs.getString("iap_registered_user", null);
				}

				try
				{
					// RevenueCat is configured for the target before AnalyticsState runs the
					// switch from the previous user to the target.
					IapManager.configureRevenueCat(appContext, targetUser);

					AnalyticsState logInHandler = new AnalyticsState(new ValueConverter((byte)5), new ActionHandler(appContext, (byte)3), (byte)6);
					logInHandler.changeUser(previousValue, targetUser, successCallback, errorCallback,
					                        new ChangeIdentityListener(appContext, switchCallback, (byte)1));
				}
				catch (Throwable t)
				{
					// On any throw the previous identity is restored and the claim released.
					// Callers then get Boolean.FALSE with an UnknownError that carries the
					// message.
					IapManager.restoreBillingIdentity(appContext, previousValue);
					IapManager2.configured = false;
					Logger6.logError("IAP identity change failed", t);
					switchCallback.invoke(Boolean.FALSE, null, new PurchasesError(PurchasesErrorCode.UnknownError, t.getMessage()));
				}
			}
			else
			{
				switchCallback.invoke(Boolean.FALSE, null, new PurchasesError(PurchasesErrorCode.OperationAlreadyInProgressError, null));
			}
		}
		else
		{
			ThreadsKt.thread(true, false, null, "IAP-change-identity", -1, new DeferredTask(appContext, targetUser, successCallback, errorCallback, switchCallback, (byte)0));
		}
	}

	/**
	 * Returns null while an identity change runs, when the RevenueCat paywall flag is off, below
	 * API 24, or when the cache is not valid. It also returns null when the shared instance or its
	 * user changed since cacheOfferings. pending=true selects the business upgrade offering and
	 * false the plan offering.
	 */
	public static Offering getPaywallOffering(boolean pending)
	{
		if (!IapManager2.configured && FeatureFlags.getBoolean("iap_revenuecat_paywall") && Build.VERSION.SDK_INT >= 24)
		{
			if (IapManager2.syncing)
			{
				Purchases expectedPurchases = IapManager.getSharedPurchases();
				if (expectedPurchases == null || expectedPurchases != IapManager2.purchasesInstance ||
				    !AppUtils.areEqual(expectedPurchases.getAppUserID(), IapManager2.appUserId))
				{
					return null;
				}

				if (pending)
				{
					return IapManager2.pendingOffering;
				}
				return IapManager2.currentOffering;

			}

		}
		return null;
	}

	/**
	 * getSharedInstance throws when RevenueCat is not configured, so callers check that first.
	 * After the close, the Amazon lookup is cancelled and its generation bumped, the same as
	 * clearAmazonLookup, so no old listener step can continue.
	 */
	public static void closeRevenueCat(String reason)
	{
		Logger6.log("IAP closing RevenueCat before ".concat(reason));
		IapManager2.eventBus.clear();
		Purchases.Companion.getSharedInstance().close();
		DispatchTask6 requestToCancel;
		synchronized (IapManager2.logoutLock)
		{
			requestToCancel = IapManager2.pendingSyncTask;
			IapManager2.pendingSyncTask = null;
			IapManager2.pendingRequestId = null;
			IapManager2.hasAmazonIdentity = false;
			IapManager2.logoutGeneration += 1;
		}
		if (requestToCancel != null)
		{
			IapManager2.mainHandler.removeCallbacks(requestToCancel);
		}
		// Callers must call configureRevenueCat again before using billing.
		IapManager2.purchasesConfigured = false;
	}

	/**
	 * Only an onboarding, non-business paywall is skipped, and only for a paid user. For example,
	 * onboarding with a standard plan skips it, while onboarding on trial still shows it.
	 */
	public static boolean shouldSkipPaywall(Context context, boolean isBusiness, boolean onboarding)
	{
		return onboarding && !isBusiness && IapManager.isEntitled(context) && !IapManager.isOnTrial(context);
	}

	/**
	 * Takes a snapshot of the queue and clears it under stateLock. Clearing checkScheduled lets
	 * the next runWhenRegistered start a new registration. All callbacks go to the UI handler in
	 * one runnable.
	 */
	public static void runPendingRegistrations()
	{
		List list;
		synchronized (IapManager2.stateLock)
		{
			IapManager2.checkScheduled = false;
			list = CollectionUtils.toList(IapManager2.pendingCallbacks);
			IapManager2.pendingCallbacks.clear();
		}
		if (list.isEmpty())
		{
			return;
		}
		IapManager2.uiHandler.post(new DispatchRunnable5(list, (byte)3));
	}

	public static void showPaywall(Activity activity, boolean isBusiness, boolean onboarding)
	{
		if (IapManager.shouldSkipPaywall(activity, isBusiness, onboarding))
		{
			return;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			// With no products loaded, TaskRunner3 starts loading them on a new thread while the
			// paywall decision continues.
			if (IapManager2.productsList == null)
			{
				IapManager2.slideshowDisabled = false;
				new Thread(new TaskRunner3((byte)5)).start();
			}

			Logger6.log("IAP isConfigured " + Purchases.Companion.isConfigured());

			// Non-Amazon builds, entitled users and configured instances go straight to the
			// screen. An unconfigured Amazon user waits behind a dialog first.
			if (!WebLinkHelper.isAmazonAlias || (isEntitled(activity) || Purchases.Companion.isConfigured()))
			{
				IapManager.showPaywallScreen(activity, isBusiness, onboarding);
				return;
			}

			AlertBuilder alert = new AlertBuilder(activity);

			alert.setMessage(R.string.paywall_wait_setup);
			alert.setCancelable(false);
			alert.setCanceledOnTouchOutside(false);

			AlertDialog2 dialog = alert.create();
			MultiModeHelper.showSecureDialog(dialog);

			// The Handler binds to the calling thread's looper. The ObjectRef is filled after
			// construction, so DelayedPaywall can reach its own instance to post itself again.
			Handler delayHandler = new Handler();
			Ref.ObjectRef currentDelayedPaywall = new Ref.ObjectRef();

			DelayedPaywall delayedPaywall = new DelayedPaywall(dialog, activity, isBusiness, onboarding, delayHandler, currentDelayedPaywall);
			currentDelayedPaywall.element = delayedPaywall;

			delayHandler.postDelayed(new DelayedRunnable2(delayedPaywall, (byte)28), 1000);
		}
		else
		{
			Toast.makeText(activity, R.string.notConnected, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clears the offerings cache, then closes the instance if it uses another store. It also
	 * closes the instance when it is anonymous and a real user id is given. Only then does it
	 * configure, with Store.PLAY_STORE and the id unless that id is blank. The listener and
	 * attributes are set on every call, even when nothing was reconfigured.
	 */
	public static void configureRevenueCat(Context context, String appUserID)
	{
		Context appContext = context.getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		Store store = Store.PLAY_STORE;
		IapManager.resetOfferingsCache();
		if (Purchases.Companion.isConfigured() && Purchases.Companion.getSharedInstance().getStore() != store)
		{
			IapManager.closeRevenueCat("changing stores");
		}
		if (Purchases.Companion.isConfigured() && Purchases.Companion.getSharedInstance().isAnonymous() && appUserID != null && !StringUtils.isBlank(appUserID))
		{
			IapManager.closeRevenueCat("replacing anonymous user");
		}
		if (!Purchases.Companion.isConfigured())
		{
			// The key string is read from resources once and cached in
			// IapManager2.currentUserEmail.
			if (IapManager2.currentUserEmail == null)
				IapManager2.currentUserEmail = appContext.getString(R.string.revenuecat_api_key);
			PurchasesConfiguration.Builder configuration = new PurchasesConfiguration.Builder(Objects.requireNonNull(appContext),
			                                                                                  Objects.requireNonNull(IapManager2.currentUserEmail)).store(
				store);
			if (appUserID != null && !StringUtils.isBlank(appUserID))
			{
				configuration.appUserID(appUserID);
			}
			Purchases.Companion.configure(configuration.build());
		}
		IapManager2.purchasesConfigured = Purchases.Companion.isConfigured();
		Purchases sharedInstance = Purchases.Companion.getSharedInstance();
		sharedInstance.setUpdatedCustomerInfoListener(new CustomerInfoListener(sharedInstance, appContext));
		String uid = prefs.getString("crashlyticsUserId", null);
		// Attributes record the crash-reporting user id, the TV/tablet state, the language and
		// which store build is running.
		Purchases.Companion.getSharedInstance().setAttributes(MapsKt.mapOf(new Pair("cid", uid), new Pair("is_tv",
		                                                                                                             String.valueOf(
			                                                                                                            MultiModeHelper.isTvOrTablet(appContext))),
		                                                                     new Pair("app_lang", Locale.getDefault().getLanguage()), new Pair("app_store", WebLinkHelper.isAmazonAlias ? "amazon" : "google")));
	}

	public static void showSlideshowPaywall(Activity context, boolean fromAlbum)
	{
		AnalyticsLogger.logEvent("iap_show_slideshow", null);
		if (!IapManager.isEntitled(context))
		{
			AnalyticsLogger.logEvent("iap_show_slideshow_expired", null);
		}
		Intent intent = new Intent();
		intent.setClass(context, IAPActivity.class);
		intent.putExtra("business", false);
		intent.putExtra("slideshow", true);
		// Request code 1012 marks a paywall opened from an album and 1011 any other slideshow.
		context.startActivityForResult(intent, fromAlbum ? 1012 : 1011);
	}

	/**
	 * Returns null instead of throwing when RevenueCat is not configured, so callers can test for
	 * null.
	 */
	public static Purchases getSharedPurchases()
	{
		try
		{
			return Purchases.Companion.getSharedInstance();
		}
		catch (kotlin.UninitializedPropertyAccessException localNotConfiguredException)
		{
			return null;
		}
	}

	public static void retryPendingIdentityChange(Context context, String pendingUser)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Skips while another identity change runs, or when the pending user changed since this
		// retry was scheduled.
		if (IapManager2.configured || !AppUtils.areEqual(prefs.getString("iap_pending_google_play_user", null), pendingUser))
		{
			return;
		}
		// Blocks resumePendingAction from posting another retry for the next 30 s of elapsed
		// realtime, which does not change with the wall clock.
		IapManager2.lastCheckTime = SystemClock.elapsedRealtime() + 30_000L;
		String hashed = IapManager.md5Hash(pendingUser);
		// The RevenueCat id is the MD5 hex reversed. For example, a hash ending "…9f" gives an id
		// starting "f9…". The callbacks get both the raw and the derived id.
		String reversedHash = new StringBuilder((CharSequence)hashed).reverse().toString();
		IapManager.changeIdentity(context, reversedHash, new ActionDispatcher2(prefs, pendingUser, (byte)6),
		                          new IdentityChangeCallback(prefs, pendingUser, reversedHash, (byte)1), new ChangeIdentityListener(context, reversedHash, (byte)0));
	}

	/**
	 * Maps by ordinal position, so reordering the Discount constants changes these percentages and
	 * computeDiscount's comparison.
	 */
	public static int getDiscountPercent(Discount value)
	{
		int ordinal = value.ordinal();
		switch (ordinal)
		{
			case 0:
				return 0;
			case 1:
				return 10;
			case 2:
				return 20;
			case 3:
				return 33;
		}
		// Any other ordinal is reported by Preconditions2.unreachable. The 0 is only there so the
		// method compiles.
		Preconditions2.unreachable();
		return 0;
	}

	public static void syncPurchases(Context context, Function2 callback)
	{
		if (IapManager2.configured)
		{
			if (callback != null)
			{
				callback.invoke(null, new PurchasesError(PurchasesErrorCode.OperationAlreadyInProgressError, null));
			}

			return;
		}
		if (Purchases.Companion.isConfigured())
		{
			Purchases purchases = Purchases.Companion.getSharedInstance();
			purchases.syncPurchases(new DlnaWizardCallback((byte)25, context, callback, false));

			return;
		}

		if (callback != null)
		{
			// With RevenueCat unconfigured, the callback gets two nulls, not an error.
			callback.invoke(null, null);
		}
	}

	public static void fallbackToGooglePlay(Context context, String reason)
	{
		Logger6.log("IAP Amazon user lookup failed (" + reason + "), switching to Google Play user");

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Logger6.log("IAP switching to google play user");

		// The Amazon-side entitlement keys are removed, so the user has no access until the Google
		// Play user's customer info grants it again.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("register_google_play", true);
		edit.remove("entitlement_standard");
		edit.remove("entitlement_business");
		edit.remove("entitlement_trial");
		edit.remove("iap_active_subscription");
		edit.remove("iap_trial_remaining");
		edit.remove("iap_bundle");
		edit.remove("amazon_anonymous_fallback");
		edit.apply();

		String googlePlayUser = prefs.getString("google_play_user", null);

		if (googlePlayUser != null && !StringUtils.isBlank(googlePlayUser))
		{
			Logger6.log("IAP switching amazon user to google play user ".concat(googlePlayUser));
			Context appContext = context.getApplicationContext();
			IapManager.registerGooglePlayUser(appContext, googlePlayUser);
		}

		// If nothing got configured, for example because no Google Play user was stored,
		// upgradeShown is set.
		if (!Purchases.Companion.isConfigured())
		{
			IapManager2.upgradeShown = true;
		}
	}

	/** Time since the app was first installed on this device (0 when the package can't be read). */
	public static long getMillisSinceInstall(Context context)
	{
		try
		{
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			// Can be negative if the device clock is set before the install time.
			return System.currentTimeMillis() - installed;
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/**
	 * Milliseconds that applyEntitlements stores when it grants a trial, and 0 otherwise.
	 */
	public static long getTrialRemainingMillis(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getLong("iap_trial_remaining", 0);
	}

	/**
	 * Completes the current lookup at most once. Only a caller with the current generation, while
	 * the lookup is still claimed, wins. The request id must match too, or be null. The winner
	 * clears the request state and cancels the timeout, and gets true so it alone runs the
	 * completion.
	 */
	public static boolean completeAmazonLookup(RequestId requestId, long generation)
	{
		boolean shouldCallback = false;
		DispatchTask6 requestToCancel;
		synchronized (IapManager2.logoutLock)
		{
			long currentGeneration = IapManager2.logoutGeneration;
			if (generation == currentGeneration && IapManager2.hasAmazonIdentity && (requestId == null || requestId.equals(IapManager2.pendingRequestId)))
			{
				requestToCancel = IapManager2.pendingSyncTask;
				IapManager2.pendingSyncTask = null;
				IapManager2.pendingRequestId = null;
				IapManager2.hasAmazonIdentity = false;
				shouldCallback = true;
			}
			else
			{
				requestToCancel = null;
			}
		}
		if (shouldCallback && requestToCancel != null)
		{
			IapManager2.mainHandler.removeCallbacks(requestToCancel);
		}
		return shouldCallback;
	}

	public static void forceRefreshPurchases(Context context, Function2 callback)
	{
		Purchases purchases = IapManager.getSharedPurchases();
		// Defers the refresh while an identity change runs, while RevenueCat is unconfigured or
		// when a Google Play switch is pending. resumePendingAction then drives the setup, and the
		// callback gets OperationAlreadyInProgressError.
		if (IapManager2.configured || !IapManager2.purchasesConfigured || purchases == null ||
		    PreferenceManager.getDefaultSharedPreferences(context).contains("iap_pending_google_play_user"))
		{
			if (purchases == null)
			{
				IapManager2.purchasesConfigured = false;
			}
			IapManager.resumePendingAction(context);
			Logger6.log("IAP forceRefreshPurchases deferred until billing identity is ready");
			if (callback != null)
			{
				callback.invoke(null, new PurchasesError(PurchasesErrorCode.OperationAlreadyInProgressError, null));
			}
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String current = purchases.getAppUserID();
		// FETCH_CURRENT skips the cache. The callback gets the instance and user id taken now, so
		// results from a replaced instance can be told apart.
		purchases.getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, new ColorHistogram(purchases, current, callback, prefs, context, (byte)7));
	}

	public static Discount getDiscount(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long shows = prefs.getLong("iap_shows", 0);
		// Whole days remaining and the subscriber flag are only logged. The discount depends on
		// the show count alone.
		long daysRemaining = IapManager.getTrialRemainingMillis(context) / 86400000L;
		boolean subscriber = prefs.getBoolean("has_been_subscriber", false);
		Logger6.log("Casey - iap discount, days remaining " + daysRemaining + ", subscriber: " + subscriber);

		return IapManager.computeDiscount(context, shows);
	}

	/**
	 * The entitlement state is held in "trial". Past subscribers never get a discount. An entitled
	 * user with no more than "discount_min_shows" shows gets none. Only unentitled users can get
	 * THIRD. TWENTY needs its flag plus enough shows or "two_weeks", and TEN is the fallback. The
	 * highest discount the user has already seen is never lowered.
	 */
	public static Discount computeDiscount(Context context, long shows)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean trial = IapManager.isEntitled(context);
		boolean subscriber = prefs.getBoolean("has_been_subscriber", false);
		if (subscriber)
		{
			return Discount.NONE;
		}
		Discount discount;
		long shownMin = FeatureFlags.getLong("discount_min_shows");
		// For example, with discount_min_shows at 5, an entitled user with 3 shows gets NONE. If
		// "iap_highest_discount_shown" is 20, the result below is still TWENTY.
		if (shows <= shownMin && trial)
		{
			discount = Discount.NONE;
		}
		else if (!trial && FeatureFlags.getBoolean("iap_expired_discount_33") && prefs.getBoolean("two_weeks", false)
		         && shows > FeatureFlags.getLong("third_min_shows"))
		{
			discount = Discount.THIRD;
		}
		else if (FeatureFlags.getBoolean("iap_expired_discount_20")
		         && (shows > FeatureFlags.getLong("twenty_min_shows") || prefs.getBoolean("two_weeks", false)))
		{
			discount = Discount.TWENTY;
		}
		else
		{
			discount = Discount.TEN;
		}

		// Thresholds read the stored percent: 33 and up means THIRD, 20 to 32 TWENTY and 10 to 19
		// TEN. Values below 10 leave NONE.
		Discount userReached = Discount.NONE;
		int discountReached = prefs.getInt("iap_highest_discount_shown", 0);
		if (discountReached >= 33)
		{
			userReached = Discount.THIRD;
		}
		else if (discountReached >= 20)
		{
			userReached = Discount.TWENTY;
		}
		else if (discountReached >= 10)
		{
			userReached = Discount.TEN;
		}
		return IapManager.getDiscountPercent(userReached) > IapManager.getDiscountPercent(discount) ? userReached : discount;
	}

	public static void inspectPurchases(Context context, String userId, boolean shouldSync, CustomerInfo customerInfo)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		Logger6.log("IAP inspecting purchases on " + userId);

		// Entitlements are written first, so the trial and entitlement checks below see this
		// CustomerInfo.
		applyEntitlements(context, customerInfo);

		Logger6.log("IAP isTrial " + isOnTrial(context));
		Logger6.log("IAP entitled " + isEntitled(context));
		Logger6.log("IAP isAmazonUser " + PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_amazon_user", false));
		Logger6.log("IAP isGooglePlayCapable " + PreferenceManager.getDefaultSharedPreferences(context).getBoolean("google_play_capable", false));

		// The Google Play switch happens only for an Amazon user whose device can use Google Play,
		// with "googleplay_fallback" on and no paid entitlement. Everyone else syncs if asked and
		// starts offerings at attempt 0.
		if ((!isOnTrial(context) && isEntitled(context))
		    || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_amazon_user", false)
		    || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("google_play_capable", false)
		    || !FeatureFlags.getBoolean("googleplay_fallback"))
		{
			if (shouldSync)
			{
				IapManager.syncPurchases(context, null);
			}
			IapManager.fetchOfferingsWithRetry(0, context, null);
			return;
		}

		Logger6.log("IAP will be registering google play user");
		// Unlike fallbackToGooglePlay, this path keeps the existing entitlement keys. With no
		// stored Google Play user, only the flag is set.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("register_google_play", true);
		edit.apply();

		String googlePreference = prefs.getString("google_play_user", null);

		if (googlePreference != null)
		{
			Logger6.log("IAP switching amazon user to google play user ".concat(googlePreference));
			IapManager.registerGooglePlayUser(context, googlePreference);
		}
	}

	/**
	 * Paid onboarding users return early, and so do offline devices, which get a toast. Business
	 * requests need IapManager2.offeringsList and plan requests need productsList. When the list
	 * is missing, a configured instance fetches offerings behind a loading dialog. An unconfigured
	 * one queues RegisterRetryCallback through runWhenRegistered.
	 */
	public static void showPaywallScreen(Activity activity, boolean isBusiness, boolean onboarding)
	{
		if (shouldSkipPaywall(activity, isBusiness, onboarding))
		{
			return;
		}
		if (AppUtils.isConnected(activity))
		{
			if (!isEntitled(activity))
			{
				AnalyticsLogger.logEvent("iap_show_trial_expired", null);
			}
			if (isBusiness)
			{
				if (IapManager2.offeringsList != null)
				{
					AnalyticsLogger.logEvent("iap_show_business", null);
					Intent intent = new Intent();
					intent.setClass(activity, IAPActivity.class);
					intent.putExtra("business", isBusiness);
					activity.startActivity(intent);
					return;
				} else if (AppUtils.isConnected(activity))
				{
					// promoShown marks an offerings fetch in progress, so repeated taps do not
					// start more fetches or dialogs.
					if (IapManager2.promoShown)
					{
						Logger6.log("IAP no packages, already retrieving...");
						return;
					}
					if (Purchases.Companion.isConfigured())
					{
						IapManager2.promoShown = true;
						AlertBuilder dialogBuilder = new AlertBuilder(activity);
						dialogBuilder.setMessage(R.string.loading);
						dialogBuilder.setCancelable(false);
						dialogBuilder.setCanceledOnTouchOutside(false);

						AlertDialog2 dialog = dialogBuilder.create();
						MultiModeHelper.showSecureDialog(dialog);
						Logger6.log("IAP no packages, so retrieving...");
						Purchases purchases = Purchases.Companion.getSharedInstance();
						IapManager.resetOfferingsCache();
						ListenerConversionsCommonKt.getOfferingsWith(purchases, new PurchaseErrorHandler(dialog, activity, onboarding, (byte)0),
						                                             new OfferingsHandler(dialog, purchases, activity, isBusiness, onboarding, (byte)0));

						return;
					}
					// Logged as an error with a new Throwable, so the crash reporter gets a stack
					// trace for this state.
					String userId = PreferenceManager.getDefaultSharedPreferences(activity).getString("iap_registered_user", null);

					Logger6.log("IAP user not registered " + userId);
					Logger6.logError("IAP no packages, but not configured... reissuing register " + userId,
					                 new Throwable("IAP no packages, but not configured... reissuing register"));
					// The activity is held weakly so the queued retry does not keep a finished
					// activity alive.
					WeakReference weakActivity = new WeakReference<>(activity);

					Context appContext = activity.getApplicationContext();
					IapManager.runWhenRegistered(appContext, new RegisterRetryCallback(weakActivity, isBusiness, onboarding, (byte)0));

					return;

				} else
				{
					Toast.makeText(activity, R.string.notConnected, Toast.LENGTH_LONG).show();
					return;
				}
			}

			// The plan paywall passes the onboarding extra along with business.
			if (IapManager2.productsList != null)
			{
				AnalyticsLogger.logEvent("iap_show", null);
				if (!isEntitled(activity))
				{
					AnalyticsLogger.logEvent("iap_show_expired", null);
				}
				if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("two_weeks", false))
				{
					AnalyticsLogger.logEvent("iap_show_two_weeks", null);
				}

				Intent intent = new Intent();
				intent.setClass(activity, IAPActivity.class);
				intent.putExtra("business", isBusiness);
				intent.putExtra("onboarding", onboarding);

				activity.startActivity(intent);

				return;
			} else if (AppUtils.isConnected(activity))
			{
				// The same fetch as the business branch, with a handler mode byte of 1 in place of
				// 0.
				if (IapManager2.promoShown)
				{
					Logger6.log("IAP no packages, already retrieving...");
					return;
				}
				if (Purchases.Companion.isConfigured())
				{
					IapManager2.promoShown = true;
					AlertBuilder dialogBuilder = new AlertBuilder(activity);
					dialogBuilder.setMessage(R.string.loading);
					dialogBuilder.setCancelable(false);
					dialogBuilder.setCanceledOnTouchOutside(false);

					AlertDialog2 dialog = dialogBuilder.create();
					MultiModeHelper.showSecureDialog(dialog);
					Logger6.log("IAP no packages, so retrieving...");

					Purchases purchases = Purchases.Companion.getSharedInstance();
					IapManager.resetOfferingsCache();
					ListenerConversionsCommonKt.getOfferingsWith(purchases, new PurchaseErrorHandler(dialog, activity, onboarding, (byte)1),
					                                             new OfferingsHandler(dialog, purchases, activity, isBusiness, onboarding, (byte)1));

					return;
				}
				AnalyticsLogger.logEvent("iap_show_notconfigured", null);
				String user = PreferenceManager.getDefaultSharedPreferences(activity).getString("iap_registered_user", null);
				Logger6.log("IAP user not registered " + user);
				Logger6.logError("IAP no packages and not configured... reissuing register for " + user,
				                 new Throwable("IAP no packages, but not configured... reissuing register"));
				WeakReference weakActivity = new WeakReference<>(activity);

				Context appContext = activity.getApplicationContext();
				IapManager.runWhenRegistered(appContext, new RegisterRetryCallback(weakActivity, isBusiness, onboarding, (byte)0));

				return;

			} else
			{
				Toast.makeText(activity, R.string.notConnected, Toast.LENGTH_LONG).show();
				return;
			}

		} else
		{
			Toast.makeText(activity, R.string.notConnected, Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * Only ReceiptAlreadyInUseError changes anything. Business is granted locally and other
	 * entitlements removed. showedKenBurns makes isPaymentActive report a purchase. The UI refresh
	 * runs on the main thread.
	 */
	public static void handleReceiptInUse(Context context, PurchasesError purchasesError)
	{
		if (purchasesError.getCode() == PurchasesErrorCode.ReceiptAlreadyInUseError)
		{
			Logger6.log("IAP receipt in use...  granting access");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("showedKenBurns", true);
			edit.putBoolean("receipt_in_use", true);

			edit.putBoolean("entitlement_business", true);
			edit.remove("entitlement_standard");
			edit.remove("entitlement_trial");
			edit.remove("iap_active_subscription");
			edit.remove("iap_bundle");
			edit.apply();

			PaywallRefreshRunnable run = new PaywallRefreshRunnable((byte)0);
			if (AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
			{
				run.run();
			}
			else
			{
				IapManager2.uiHandler.post(run);
			}
			CrashlyticsReporter.logIapState(context);
		}
	}

	public static void applyEntitlements(final Context context, final CustomerInfo customerInfo)
	{
		// Returns during an identity change, so customer info from the old user is not written.
		if (IapManager2.configured)
		{
			return;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		Set<String> subscriptions = customerInfo.getActiveSubscriptions();
		int subscriptionCount = subscriptions.size();

		Logger6.log("IAP subscriptions " + subscriptions);
		Logger6.log("IAP purchases " + customerInfo.getAllPurchasedProductIds());

		// While a Google Play switch is pending, a result with no subscriptions and no active
		// standard or business entitlement is ignored. This keeps the local entitlements from the
		// Amazon side.
		if (IapManager2.googlePlayPending && subscriptions.isEmpty())
		{
			EntitlementInfos entitlements = customerInfo.getEntitlements();
			EntitlementInfo standard = entitlements.get("entitlement_standard");
			boolean standardActive = standard != null && standard.isActive();
			EntitlementInfo business = customerInfo.getEntitlements().get("entitlement_business");
			boolean businessActive = business != null && business.isActive();
			if (!standardActive && !businessActive)
			{
				Logger6.log("IAP preserving local Amazon entitlement after unverified store lookup");
				return;
			}
		}


		// Only the first active subscription is stored. An id starting with "rc_promo" clears the
		// stored subscription and does not mark the user as a past subscriber.
		if (subscriptionCount > 0)
		{
			String subscription = (String)CollectionUtils.first((Iterable<String>)subscriptions);
			if (!IntParser.startsWith(subscription, "rc_promo", false))
			{
				editor.putString("iap_active_subscription", subscription);
				editor.putBoolean("has_been_subscriber", true);
			}
			else
			{
				editor.remove("iap_active_subscription");
			}
		}
		else
		{
			editor.remove("iap_active_subscription");
			// With no active subscription, any product that expired before the request date marks
			// the user as a past subscriber. computeDiscount then offers no discount.
			Date requestDate = customerInfo.getRequestDate();
			final Map<String, Date> expirationDates = customerInfo.getAllExpirationDatesByProduct();
			if (!expirationDates.isEmpty())
			{
				for (Map.Entry<String, Date> entry : expirationDates.entrySet())
				{
					final String subId = entry.getKey();
					Date expiration = entry.getValue();
					if (expiration != null && expiration.before(requestDate) && !customerInfo.getActiveSubscriptions().contains(subId))
					{
						editor.putBoolean("has_been_subscriber", true);
						break;
					}
				}
			}
		}
		editor.apply();

		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);

		// "trialdays" from preferences overrides the trial_days flag. A stored 0 means unset.
		long dynamicDays = prefs2.getLong("trialdays", 0);

		if (dynamicDays == 0)
			dynamicDays = FeatureFlags.getLong("trial_days");

		// Trial start is now minus the trial days plus 10 minutes. With 7 days and first seen 2
		// days ago, the remaining time is 604,800,000 − 600,000 − 172,800,000 = 431,400,000 ms,
		// ten minutes short of 5 days.
		long trialStart = System.currentTimeMillis() - dynamicDays * 86400000L + 600000L;

		long twoWeeksAgo = System.currentTimeMillis() - 14L * 86400000L;
		// The "extend_cutoff" flag is a number of days. The preference of the same name written
		// below is a separate boolean.
		long extendTrialCutoff = System.currentTimeMillis() - FeatureFlags.getLong("extend_cutoff") * 86400000L;
		boolean extendTrial = prefs2.getBoolean("extend_trial", false);
		long start = prefs2.getLong("iap_start", 0);

		Date cutoffDate;
		if (WebLinkHelper.isAmazonAlias)
		{
			// Cutoff flags hold epoch seconds, so they are multiplied by 1000 before use as Date
			// milliseconds.
			cutoffDate = new Date(FeatureFlags.getLong("cutoff_amazon") * 1000L);
		}
		else
		{
			cutoffDate = new Date(FeatureFlags.getLong("cutoff_google_play") * 1000L);
		}

		Logger6.log("IAP first seen " + customerInfo.getFirstSeen() + " < " + cutoffDate);
		if (!isPaymentActive(context))
		{
			// An unpaid user first seen before both "iap_start" and the store cutoff gets
			// showedKenBurns once. isPaymentActive counts that as a purchase from then on.
			if (customerInfo.getFirstSeen().getTime() < start && customerInfo.getFirstSeen().getTime() < cutoffDate.getTime()
			    && !prefs2.getBoolean("showedKenBurns", false))
			{
				SharedPreferences.Editor editor2 = prefs2.edit();
				editor2.putBoolean("showedKenBurns", true);
				editor2.apply();
			}
		}

		SharedPreferences.Editor editor3 = prefs2.edit();
		// Stored for shouldAllowExpiredTrialLogin.
		editor3.putLong("first_seen_time", customerInfo.getFirstSeen().getTime());
		editor3.apply();

		// A first-seen date more than a day in the future is not trusted for trial grants
		boolean firstSeenInFuture = customerInfo.getFirstSeen().getTime() > System.currentTimeMillis() + 86400000L;

		boolean limitedBusiness2 = prefs2.getBoolean("newlongpress", false);


		Date limitedCutoff;
		if (WebLinkHelper.isAmazonAlias)
		{
			limitedCutoff = new Date(FeatureFlags.getLong("iap_limited_business_cutoff_amazon") * 1000L);
		}
		else
		{
			limitedCutoff = new Date(FeatureFlags.getLong("iap_limited_business_cutoff_google") * 1000L);
		}

		// Limited business is granted by "newlongpress" or by a first-seen time before both
		// "iap_start" and the store cutoff. Here it is only ever set, and the business grant below
		// removes it.
		if ((limitedBusiness2 || (customerInfo.getFirstSeen().getTime() < start && customerInfo.getFirstSeen().getTime() < limitedCutoff.getTime()))
		    && !prefs2.getBoolean("limited_business", false))
		{
			SharedPreferences.Editor editor2 = prefs2.edit();
			editor2.putBoolean("limited_business", true);
			editor2.apply();
		}
		// Any active subscription without the promo prefix grants business, even without an active
		// business entitlement.
		boolean hasRecurringAmazon = false;
		Iterator<String> it5 = customerInfo.getActiveSubscriptions().iterator();
		while (it5.hasNext())
		{
			String key = it5.next();
			if (!IntParser.startsWith(key, "rc_promo", false))
			{
				hasRecurringAmazon = true;
				break;
			}
		}
		EntitlementInfo business = customerInfo.getEntitlements().get("entitlement_business");

		boolean businessEntitlementActive = business != null && business.isActive();

		// The branches rank the grants: business, then standard under iap_free, then a trial from
		// first-seen time, then an extended trial from "iap_start", then no grant. Each branch
		// removes the keys of the others.
		if (businessEntitlementActive || hasRecurringAmazon)
		{
			Logger6.log("IAP granting business");

			SharedPreferences.Editor editor2 = prefs2.edit();
			editor2.putBoolean("entitlement_business", true);
			editor2.remove("entitlement_standard");
			editor2.remove("entitlement_trial");
			editor2.remove("iap_trial_remaining");
			editor2.remove("limited_business");
			editor2.apply();
		}
		else
		{
			EntitlementInfo standard;
			if (FeatureFlags.getBoolean("iap_free") && (standard = customerInfo.getEntitlements().get("entitlement_standard")) != null && standard.isActive())
			{
				Logger6.log("IAP granting standard");
				SharedPreferences attemptPrefs = PreferenceManager.getDefaultSharedPreferences(context);
				// When a purchase attempt has been recorded, a standard grant turns off sleep,
				// start on boot, rotation, the slideshow metadata overlays and the slideshow map.
				if (attemptPrefs.getLong("purchase_attempt_time", 0) != 0)
				{
					SharedPreferences.Editor edit2 = attemptPrefs.edit();
					edit2.putBoolean("sleep", false);
					edit2.putBoolean("startOnBootNew", false);
					edit2.putString("rotatetv", "0");
					edit2.putBoolean("slideshowMetaTitle", false);
					edit2.putBoolean("slideshowMetaDescription", false);
					edit2.putBoolean("slideshowMetaLocation", false);
					edit2.putBoolean("slideshowMetaTags", false);
					edit2.putBoolean("slideshowMetaCamera", false);
					edit2.putBoolean("slideshowMetaLens", false);
					edit2.putBoolean("slideshowMetaISOCombined", false);
					edit2.putBoolean("slideshowMetaDateTaken", false);
					edit2.putBoolean("slideshowMetaTimeTaken", false);
					edit2.putBoolean("slideshowMetaCopyright", false);
					edit2.putBoolean("slideshowMap", false);
					edit2.apply();
				}
				SharedPreferences.Editor editor2 = prefs2.edit();
				editor2.putBoolean("entitlement_standard", true);
				editor2.remove("entitlement_business");
				editor2.remove("entitlement_trial");
				editor2.remove("iap_trial_remaining");
				editor2.apply();
			}
			else
			{
				// A first-seen time more than a day in the future blocks both trial branches.
				// trialLength is the remaining time, as worked out at the trial start above.
				if (FeatureFlags.getBoolean("iap_free") && customerInfo.getFirstSeen().getTime() > trialStart && !firstSeenInFuture)
				{
					long trialLength = customerInfo.getFirstSeen().getTime() - trialStart;
					Logger6.log("IAP user in trial for " + trialLength);
					SharedPreferences.Editor editor2 = prefs2.edit();
					editor2.putBoolean("entitlement_trial", true);
					editor2.putLong("iap_trial_remaining", trialLength);
					editor2.remove("entitlement_standard");
					editor2.remove("entitlement_business");
					editor2.remove("iap_bundle");
					editor2.apply();
				}
				else
				{
					// With "extend_trial" set, the trial is measured from "iap_start" instead of
					// the first-seen time.
					if (FeatureFlags.getBoolean("iap_free") && extendTrial && start > trialStart && !firstSeenInFuture)
					{
						long trialLength2 = start - trialStart;
						Logger6.log("IAP user in trial for " + trialLength2);
						SharedPreferences.Editor editor5 = prefs2.edit();
						editor5.putBoolean("entitlement_trial", true);
						editor5.putLong("iap_trial_remaining", trialLength2);
						editor5.remove("entitlement_standard");
						editor5.remove("entitlement_business");
						editor5.remove("iap_bundle");
						editor5.apply();
					}
					else
					{
						Logger6.log("IAP no grant");
						Logger6.log("IAP limited_business: " + isLimitedBusiness(context));
						EntitlementInfo businessInfo = customerInfo.getEntitlements().get("entitlement_business");
						Boolean businessActive = businessInfo != null ? Boolean.valueOf(businessInfo.isActive()) : null;
						EntitlementInfo businessInfo2 = customerInfo.getEntitlements().get("entitlement_business");
						Date businessDate = businessInfo2 != null ? businessInfo2.getOriginalPurchaseDate() : null;
						Logger6.log("IAP entitlement_business: " + businessActive + " " + businessDate);
						EntitlementInfo standardInfo = customerInfo.getEntitlements().get("entitlement_standard");
						Boolean standardActive = standardInfo != null ? Boolean.valueOf(standardInfo.isActive()) : null;
						EntitlementInfo standardInfo2 = customerInfo.getEntitlements().get("entitlement_standard");
						Date standardDate = standardInfo2 != null ? standardInfo2.getOriginalPurchaseDate() : null;
						Logger6.log("IAP entitlement_standard: " + standardActive + " " + standardDate);
						SharedPreferences.Editor editor4 = prefs2.edit();
						// "two_weeks", "extend_cutoff" and "allow_extend_trial2" are only ever set
						// here. A user with an active or recognised payment never gets them.
						if (!firstSeenInFuture && !isPaymentActive(context))
						{
							if (customerInfo.getFirstSeen().getTime() < twoWeeksAgo)
							{
								editor4.putBoolean("two_weeks", true);
							}
							if (customerInfo.getFirstSeen().getTime() < extendTrialCutoff)
							{
								editor4.putBoolean("extend_cutoff", true);
								// An int count compared with a long flag. For example, a limit of
								// 1 allows the offer only while "trial_extensions" is 0.
								if (start < extendTrialCutoff && prefs2.getInt("trial_extensions", 0) < FeatureFlags.getLong("trial_extensions"))
								{
									editor4.putBoolean("allow_extend_trial2", true);
								}
							}
						}
						// No grant clears every entitlement, the subscription and the trial keys,
						// but leaves "limited_business" and "has_been_subscriber" as they are.
						editor4.remove("entitlement_standard");
						editor4.remove("entitlement_business");
						editor4.remove("entitlement_trial");
						editor4.remove("iap_active_subscription");
						editor4.remove("iap_trial_remaining");

						editor4.remove("iap_bundle");
						editor4.apply();
					}
				}
			}

		}

		// The event bus follows the instance's current user, or null when RevenueCat is not
		// configured.
		Purchases purchases = IapManager.getSharedPurchases();
		IapManager2.eventBus.setToken(purchases != null ? purchases.getAppUserID() : null);

		// Once entitled, the expired-trial login allowance is removed, so
		// shouldAllowExpiredTrialLogin sees no flag next time.
		if (IapManager.isEntitled(context))
		{
			prefs.edit().remove("expired_trial_login").apply();
		}

		// The paywall refresh must run on the main thread. Crash reporting and widget refreshes
		// follow on the current thread.
		PaywallRefreshRunnable run = new PaywallRefreshRunnable((byte)0);

		if (AppUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
		{
			run.run();
		}
		else
		{
			IapManager2.uiHandler.post(run);
		}

		CrashlyticsReporter.logIapState(context);
		WidgetRefresher.refresher.refresh(context);
	}

	/**
	 * syncing false marks the cache invalid, so getPaywallOffering returns null until
	 * cacheOfferings succeeds again.
	 */
	public static void resetOfferingsCache()
	{
		IapManager2.syncing = false;
		IapManager2.currentOffering = null;
		IapManager2.pendingOffering = null;
		IapManager2.purchasesInstance = null;
		IapManager2.appUserId = null;
	}

	public static boolean isBillingReady(BaseActivity activity)
	{
		Purchases purchases = IapManager.getSharedPurchases();
		if (purchases == null)
		{
			return false;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// Ready means configured, with no identity change or Google Play switch pending, and the
		// instance's user equal to the stored registered user. A null stored user with a non-null
		// instance id fails the last check.
		return IapManager2.purchasesConfigured && !IapManager2.configured && !preferences.contains("iap_pending_google_play_user") &&
		       AppUtils.areEqual(purchases.getAppUserID(), preferences.getString("iap_registered_user", null));
	}

	public static boolean isPlanSupported(Context activity)
	{
		PreferenceManager.getDefaultSharedPreferences(activity);
		String purchaseActor = "";
		return purchaseActor.equals("business") || purchaseActor.equals("standard");
	}

	public static boolean hasBusinessEntitlement(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		return prefs.getBoolean("entitlement_business", false);
	}

	public static boolean isCurrentPurchases(Purchases purchases)
	{
		return IapManager.getSharedPurchases() == purchases;
	}

	public static boolean isEntitled(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With iap_free off every user counts as entitled. With it on, an active or recognised
		// payment and a trial both count, and so does a stored standard or business flag.
		if (FeatureFlags.getBoolean("iap_free") && !IapManager.isPaymentActive(context) && !IapManager.isOnTrial(context))
		{
			if (!prefs.getBoolean("entitlement_standard", false) && !prefs.getBoolean("entitlement_business", false))
			{
				return false;
			}
		}
		return true;
	}

	public static boolean isPaymentActive(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// "showedKenBurns" counts as a completed purchase. applyEntitlements and
		// handleReceiptInUse set it.
		boolean purchased = prefs.getBoolean("showedKenBurns", false);

		if (!purchased)
		{
			long time = prefs.getLong("iap_payment_pending", 0);
			if (time <= 0)
				return false;
			long now = System.currentTimeMillis();
			// A pending payment only counts until its timeout runs out
			if ((now - time) > IapManager2.pendingPaymentTimeout)
			{
				// An expired pending payment is deleted, so hasPendingPayment also turns false
				// from then on.
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("iap_payment_pending");
				editor.apply();
				return false;
			}
		}
		return true;
	}

	public static boolean isLemonPriceRegion(Context context)
	{
		if (!FeatureFlags.getBoolean("enable_lemon")) return false;
		// Lemon pricing regions choose the request format in fetchPrices. This list differs from
		// isLemonCountry's, which only picks the discounted variant.
		List<String> weatherCodes = ListUtils.listOf(new String[]{"MX", "KR", "PE", "VN"});
		return weatherCodes.contains(getCountryCode(context));
	}

	/**
	 * Standard flag set with no subscription. The lemon business case and the iap_free
	 * subscription check in isSubscribed both make this false.
	 */
	public static boolean isStandardOnly(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		return prefs.getBoolean("entitlement_standard", false) && !isSubscribed(context);
	}

	/** The business features (sleep, start on boot) need the business plan, or limited business. */
	public static boolean needsUpgrade(Context context)
	{
		return !hasBusinessEntitlement(context) && !isLimitedBusiness(context);
	}

	public static boolean isLimitedBusiness(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		return prefs.getBoolean("limited_business", false);
	}

	/**
	 * After type erasure the cast to T does nothing, so a checked Throwable is thrown without
	 * being wrapped or declared. The RuntimeException return type lets callers write "throw
	 * rethrow(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
