/*
 * Handles a purchase outcome for an IAPActivity: invoke takes a PurchasesError and a
 * user-cancelled flag, restores the activity's purchase button and rows, logs the Google Play
 * services status, then either records a cancellation or classifies the failure. Classification is
 * one ordered else-if chain over connectivity, error codes, WebLinkHelper and AppUpdateState
 * flags, the default locale, retryEnabled and substrings of a composed error text, and the first
 * match wins, so moving a branch changes which errors it catches. Most branches log an analytics
 * event, start a background thread with the user id and error text, and show a message or
 * AlertDialog2. Counters and subscription keys live in the given SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.skyfolio.R;

import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class PurchaseResultHandler implements Function2 {

    /**
     * Every call to invoke resets this activity's purchaseInProgress flag, progress helper and
     * binding views, and the activity hosts every message and dialog.
     */
    public final IAPActivity activity;
    /**
     * The product id of this package chooses the purchase button text that is restored at the
     * start of invoke.
     */
    public final Package purchasePackage;
    /**
     * Holds the iap_cancelled and iap_errors counters, the crashlyticsUserId read for reports, the
     * iap_payment_pending time and the entitlement keys removed in the already-owned branch.
     */
    public final SharedPreferences preferences;
    /**
     * When true, any failure not caught by an earlier branch stops at the retry branch, so the
     * expired-details, in-progress, funds, text-pending, receipt, store, rooted and fallback
     * branches are reached only when this is false.
     */
    public final boolean retryEnabled;

    public PurchaseResultHandler(final IAPActivity activity, final Package purchasePackage, final SharedPreferences preferences, final boolean retryEnabled) {
        this.activity = activity;
        this.purchasePackage = purchasePackage;
        this.preferences = preferences;
        this.retryEnabled = retryEnabled;
    }

    /**
     * Returns once the chosen branch has started its UI work; the reporting threads it starts are
     * never joined, so they may still be running after the return.
     */
    @Override
    public final Object invoke(Object error, Object cancelled) {
        PurchasesError purchasesError = (PurchasesError) error;
        // Unboxing throws NullPointerException if the second argument is null. The cancelled path
        // never reads purchasesError, so only the failure path needs it to be non-null.
        boolean userCancelled = (Boolean) cancelled;

        String stable = IAPActivity.STABLE;

        // The UI reset runs before any branch, so the button and rows are usable again whichever
        // branch follows, even one whose dialog fails.
        activity.purchaseInProgress = false;
        activity.getProgressHelper().hide();

        IapManager manager = IapManager2.helper;
        // The country code is read here, before the chain, and only the RU branch uses it.
        String country = IapManager.getCountryCode(activity);
        activity.binding.seventhButton.setText(activity.getPurchaseButtonText(purchasePackage.getProduct().getId()));
        activity.binding.seventhButton.setEnabled(true);
        activity.binding.thirdRow.setEnabled(true);
        activity.binding.fifthRow.setEnabled(true);
        activity.binding.seventhRow.setEnabled(true);
        activity.binding.twelfthRow.setEnabled(true);
        activity.binding.thirteenthRow.setEnabled(true);
        activity.binding.fourteenthRow.setEnabled(true);

        // The Google Play services check and its log line are skipped when
        // WebLinkHelper.isAmazonAlias is set.
        if (!WebLinkHelper.isAmazonAlias) {
            String storeStatus = "";
            // A status of 0 is logged as success=true. If the check throws, the exception is
            // logged and the log line carries an empty status text.
            try {
                int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, 12451000);
                storeStatus = "Store status: success=" + (status == 0) + " code=" + status + " message=null";
            } catch (Throwable t) {
                Logger6.logException(null, t);
            }
            Logger6.log("IAP onError, Google Play status " + storeStatus);
        }

        if (userCancelled) {
            Logger6.log("IAP purchase cancelled by user");
            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
            AnalyticsLogger.logEvent("iap_purchase_cancelled", null);
            // The counter starts from 0 when the key is absent, so the first cancel writes 1. It
            // is stored as a long, while the error counter below is an int.
            long c = preferences.getLong("iap_cancelled", 0) + 1;
            preferences.edit().putLong("iap_cancelled", c).apply();
            String userId = preferences.getString("crashlyticsUserId", null);
            try {
                String title = activity.getResources().getString(R.string.purchase_cancelled);
                // The activity's own message view is used when canShowMessage allows it, otherwise
                // an alert dialog with an empty title; any failure is logged and not rethrown.
                if (activity.canShowMessage()) {
                    activity.showMessage(title);
                } else {
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", title, null);
                }
            } catch (Throwable t) {
                Logger6.logException(null, t);
            }
        } else {
            String errorMessage;
            // Ref.ObjectRef holders let the background tasks started below receive the error text
            // and user id as shared objects.
            Ref.ObjectRef fullError = new Ref.ObjectRef();
            String title = activity.getString(2131952090);
            fullError.element = title;
            // The later text checks run against this text: a blank-line prefix, "Code: " with the
            // numeric code, a newline and the message, plus the underlying message after a blank
            // line when it exists. For example, code 2 with message X and no underlying message
            // gives "\n\nCode: 2\nX".
            fullError.element = "\n\nCode: " + purchasesError.getCode().getCode() + "\n" + purchasesError.getMessage();
            if (purchasesError.getUnderlyingErrorMessage() != null) {
                fullError.element = fullError.element + "\n\n" + purchasesError.getUnderlyingErrorMessage();
            }
            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
            AnalyticsLogger.logEvent("iap_purchase_failed", null);
            // iap_errors is read and written as an int, so a stored 4 becomes 5.
            long c = preferences.getInt("iap_errors", 0) + 1;
            preferences.edit().putInt("iap_errors", (int) c).apply();
            // Every failure that is not a cancel is logged with its full text before
            // classification, whichever branch runs after it.
            Logger6.logException("IAP purchase failed: " + fullError.element, new Throwable("Purchase failed " + fullError.element));

            ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as offline.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            String message = "";
            // Being offline is tested first, so with no connection even a matching error code or
            // text shows only the no-internet dialog.
            if (!isConnected) {
                // Exceptions while building or showing this dialog are dropped without logging,
                // unlike in the other branches.
                try {
                    AnalyticsLogger.logEvent("iap_purchase_failed_nointernet", null);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.content(R.string.no_internet_error);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapDismissListener();
                    AlertDialog2 theAlert = new AlertDialog2(builder);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(theAlert);
                    theAlert.show();
                } catch (Throwable t) {
                    // ignored
                }
            } else if (purchasesError.getCode() == PurchasesErrorCode.NetworkError
                    || purchasesError.toString().contains("Failed to connect to api.revenuecat.com")
                    || purchasesError.toString().contains("Unable to resolve host")
                    || purchasesError.toString().contains("Host unreachable")
                    || purchasesError.toString().contains("NETWORK_ERROR")
                    || purchasesError.toString().contains("Connection closed by peer")) {
                // Reached when online and the code is NetworkError or toString contains one of the
                // listed connection phrases. fullError is replaced by the localized text, switched
                // to the tablet variant when isTvOrTablet is true, and shown in a message dialog;
                // no report thread starts.
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_error_internet);
                    fullError.element = message;
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    if (MultiModeHelper.isTvOrTablet(activity)) {
                        message = activity.getResources().getString(R.string.iap_purchase_failed_error_internet_tablet);
                        fullError.element = message;
                    }
                    MultiModeHelper.showMessageDialog(activity, "", (String) fullError.element);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (!WebLinkHelper.isAmazonAlias
                    && (((String) fullError.element).toLowerCase(Locale.ROOT).contains("client does not support")
                    || ((String) fullError.element).toLowerCase(Locale.ROOT).contains("billing api version is less than"))
                    ) {
                // Reached only when WebLinkHelper.isAmazonAlias is false and the full text
                // contains either billing-version phrase. Lower-casing with Locale.ROOT makes the
                // match ignore case.
                AnalyticsLogger.logEvent("iap_trouble_expired", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                // A missing crashlyticsUserId becomes "unknown", so the background task and any
                // formatted message get a non-null id; the later branches repeat this fallback.
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                // Each ToStringTask started in this method gets a different kind byte from 0 to 9,
                // and this branch passes 5 along with the id and error holders.
                new Thread(new ToStringTask(activity, id, fullError, (byte) 5)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_expired_google_play);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (AppUpdateState.updateAvailable) {
                // Tested before the error-code checks below, so while an update is available, even
                // a PaymentPendingError or an already-owned error shows the update dialog.
                try {
                    AnalyticsLogger.logEvent("iap_purchase_failed_update", null);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.generic_error);
                    builder.content(R.string.iap_purchase_failed_update);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    // The positive button runs IapActivityAction kind 2 and dismissal runs
                    // IapActivityDismissListener kind 6; each dialog branch passes its own
                    // listener kind.
                    builder.onPositive = new IapActivityAction(activity, (byte) 2);
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 6);
                    new AlertDialog2(builder).show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (purchasesError.getCode() == PurchasesErrorCode.PaymentPendingError) {
                // Matched by error code, unlike the text-based pending branch further down. The
                // current time in milliseconds is saved under iap_payment_pending before the
                // dialog is built.
                AnalyticsLogger.logEvent("iap_purchase_pending", null);
                try {
                    preferences.edit().putLong("iap_payment_pending", System.currentTimeMillis()).apply();
                    errorMessage = activity.getResources().getString(R.string.iap_purchase_pending);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.iap_purchase_pending_title);
                    builder.content(errorMessage);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 7);
                    new AlertDialog2(builder).show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("same receipt")
                    || ((String) fullError.element).contains("product is already active")
                    || ((String) fullError.element).contains("ITEM_ALREADY_OWNED")
            ) {
                // Matched when the full text mentions a duplicate receipt, an already active
                // product or ITEM_ALREADY_OWNED. The edit sets showedKenBurns and removes four
                // keys in one apply, outside the try, so it takes effect even if the dialog fails.
                AnalyticsLogger.logEvent("iap_trouble_owned", null);
                // clear the stored subscription state
                preferences.edit().putBoolean("showedKenBurns", true).remove("entitlement_standard").remove("entitlement_business").remove("entitlement_trial").
                        remove("iap_active_subscription").apply();
                try {
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.generic_error);
                    builder.content(R.string.fetch_purchases_orders_error);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 8);
                    AlertDialog2 theAlert = new AlertDialog2(builder);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(theAlert);
                    theAlert.show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (Locale.getDefault().getCountry().equals("RU")) {
                // Any failure left over when the default locale country is RU ends here, ahead of
                // the retryEnabled check. LazyItemWrapper2 kind 2 runs on a new thread and gets
                // the user id but not the error text.
                AnalyticsLogger.logEvent("iap_trouble_russia", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new LazyItemWrapper2(activity, id, (byte) 2)).start();
                try {
                    // The dialog form is used only when the country code read at the start also
                    // lower-cases to ru; otherwise the activity's message view is used.
                    if (Locale.getDefault().getCountry().equals("RU")
                            && country.toLowerCase(Locale.ROOT).equals("ru")) {
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        message = activity.getResources().getString(R.string.iap_purchase_failed_poorconnectivity_2);
                        MultiModeHelper.showAlertDialog(activity, "", message, null);
                    } else {
                        message = activity.getResources().getString(R.string.iap_purchase_failed_poorconnectivity);
                        activity.showMessage(message);
                    }
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (retryEnabled) {
                try {
                    // Unlike most branches, this one logs no analytics event. The id lookup and
                    // the thread start sit inside the try, so a failure there is logged rather
                    // than thrown.
                    Ref.ObjectRef id = new Ref.ObjectRef();
                    id.element = preferences.getString("crashlyticsUserId", null);
                    if (id.element == null) {
                        id.element = "unknown";
                    }
                    new Thread(new ToStringTask(activity, id, fullError, (byte) 7)).start();
                    message = activity.getResources().getString(R.string.google_play_refresh);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).toLowerCase(Locale.ROOT).contains("expired product details")
                    || ((String) fullError.element).toLowerCase(Locale.ROOT).contains("the arguments provided are invalid")
                    || ((String) fullError.element).toLowerCase(Locale.ROOT).contains("product is not available for purchase")
            ) {
                // Clears the offerings cache and five IapManager2 fields, then calls
                // IapManager.fetchOfferingsWithRetry with 0 and the activity before reporting. The
                // event name is the same as in the billing-version branch.
                IapManager.resetOfferingsCache();
                IapManager2.productsList = null;
                IapManager2.offeringsList = null;
                IapManager2.activeEntitlements = null;
                IapManager2.subscriptionsList = null;
                IapManager2.purchaseHistory = null;
                IapManager.fetchOfferingsWithRetry(0, activity, null);
                AnalyticsLogger.logEvent("iap_trouble_expired", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 8)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_expired);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (purchasesError.getCode() == PurchasesErrorCode.OperationAlreadyInProgressError) {
                // The user id is formatted into the iap_purchase_failed string, so a missing id
                // appears as "unknown" in the dialog text.
                AnalyticsLogger.logEvent("iap_trouble_inprogress", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 9)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed, (String) id.element);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.generic_error);
                    builder.content(message);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 3);
                    new AlertDialog2(builder).show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("ayment declined due to insufficient funds")) {
                // The pattern starts after the first letter, so it matches both "Payment declined"
                // and "payment declined".
                AnalyticsLogger.logEvent("iap_trouble_insufficient", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new LazyItemWrapper2(activity, id, (byte) 0)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_insufficient_funds);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("There is already a pending purchase for the requested item")
                    || ((String) fullError.element).contains("The payment is pending")) {
                // Text-based pending check; a PaymentPendingError code was already caught above,
                // so only other codes whose text mentions a pending purchase reach here. The id is
                // formatted into the dialog body.
                AnalyticsLogger.logEvent("iap_trouble_pending", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 0)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_pending, (String) id.element);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.generic_error);
                    builder.content(message);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 4);
                    AlertDialog2 theAlert = new AlertDialog2(builder);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(theAlert);
                    theAlert.show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("Problem communicating with the Store when trying to validate the receipt")) {
                // Must stay above the broader "Problem communicating with the Store" branch, whose
                // pattern is a prefix of this one and would catch it first. This branch starts two
                // threads, DelayedRunnable2 kind 29 and then ToStringTask kind 1.
                new Thread(new DelayedRunnable2(activity, (byte) 29)).start();
                AnalyticsLogger.logEvent("iap_trouble_receipt", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 1)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_receipt, (String) id.element);
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.title(R.string.generic_error);
                    builder.content(message);
                    builder.positiveText(R.string.ok);
                    builder.positiveFocus = true;
                    builder.autoDismiss = true;
                    builder.dismissListener = new IapActivityDismissListener(activity, (byte) 5);
                    AlertDialog2 theAlert = new AlertDialog2(builder);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(theAlert);
                    theAlert.show();
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("Problem communicating with the Store")
                    || ((String) fullError.element).contains("Failed to get user data")
                    || ((String) fullError.element).contains("trying to get Amazon product data")
            ) {
                // Catches other store-communication failures and the user-data and product-data
                // phrases, all shown with one store message.
                AnalyticsLogger.logEvent("iap_trouble_store", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 2)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_store);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("SERVICE_UNAVAILABLE")
                    && ((String) fullError.element).contains("There was a problem with the store")
            ) {
                // Both phrases must be present. Text with only one falls through to the next
                // branch, which also accepts BILLING_UNAVAILABLE; for example, SERVICE_UNAVAILABLE
                // alone is logged as iap_trouble_unavailable.
                AnalyticsLogger.logEvent("iap_trouble_storeproblem", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 3)).start();
                try {
                    message = activity.getResources().getString(2131953207);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else if (((String) fullError.element).contains("BILLING_UNAVAILABLE")
                    || ((String) fullError.element).contains("SERVICE_UNAVAILABLE")
                    || ((String) fullError.element).contains("There was a problem with the store")
            ) {
                AnalyticsLogger.logEvent("iap_trouble_unavailable", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 4)).start();
                try {
                    // Shows the same poor-connectivity string that the RU branch uses outside the
                    // ru country case.
                    message = activity.getResources().getString(R.string.iap_purchase_failed_poorconnectivity);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }

            } else if (WebLinkHelper.isRooted) {
                // Reached only when every connectivity, code, flag and text check above has
                // failed; the id lookup and thread start sit inside the try.
                AnalyticsLogger.logEvent("iap_trouble_rooted", null);
                try {
                    Ref.ObjectRef id = new Ref.ObjectRef();
                    id.element = preferences.getString("crashlyticsUserId", null);
                    if (id.element == null) {
                        id.element = "unknown";
                    }
                    new Thread(new LazyItemWrapper2(activity, id, (byte) 1)).start();
                    message = activity.getResources().getString(R.string.iap_purchase_failed_roots);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }
            } else {
                // Catches every remaining failure. It shows the same iap_purchase_failed_roots
                // string as the rooted branch but reports through ToStringTask kind 6 instead of
                // LazyItemWrapper2.
                AnalyticsLogger.logEvent("iap_trouble_error", null);
                Ref.ObjectRef id = new Ref.ObjectRef();
                id.element = preferences.getString("crashlyticsUserId", null);
                if (id.element == null) {
                    id.element = "unknown";
                }
                new Thread(new ToStringTask(activity, id, fullError, (byte) 6)).start();
                try {
                    message = activity.getResources().getString(R.string.iap_purchase_failed_roots);
                    activity.showMessage(message);
                } catch (Throwable t) {
                    Logger6.logException(null, t);
                }

            }
        }

        // Always returns Unit.INSTANCE, so the caller cannot tell which branch ran.
        return Unit.INSTANCE;
    }
}
