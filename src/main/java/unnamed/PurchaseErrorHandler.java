/*
 * Serves as a Kotlin Function1 whose behaviour is chosen by the kind byte set at construction. For
 * kinds 0 and 1 the argument is a RevenueCat PurchasesError. The handler clears the offerings
 * cache and logs the error. It dismisses the loading dialog and starts a background reporter
 * thread with a reason code. It then shows one user dialog, picked by static IapManager2 flags,
 * feature flags and substrings of the error text. Any other kind takes an SqlConnection and writes
 * a photo's favorite flag into photo_index, returning the changes() count. The two Object fields
 * change meaning with kind, so the casts in invoke depend on the constructor used.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.R;
import com.revenuecat.purchases.PurchasesError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class PurchaseErrorHandler implements Function1 {
    /**
     * Any value other than 0 or 1 falls into the default (update) branch. The first constructor
     * always stores 2.
     */
    public final byte kind;
    /**
     * Kinds 0 and 1 pass this as the last argument of showPaywallDialog. The update branch stores
     * it as 1 or 0.
     */
    public final boolean flag;
    /**
     * For kinds 0 and 1 these hold the loading dialog and the Activity. For the update branch they
     * hold the scope key and the photo id. A pairing that does not match the kind throws
     * ClassCastException at the casts in invoke.
     */
    public final Object first;
    public final Object second;

    public PurchaseErrorHandler(String scopeKey, String photoId, boolean favorite) {
        kind = 2;
        flag = favorite;
        first = scopeKey;
        second = photoId;
    }

    // Kinds 0 and 1 handle a RevenueCat error, kind 2 updates a photo's favorite flag
    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        boolean flag = this.flag;
        switch (kind) {
            case 0: {
                AlertDialog2 loadingDialog = (AlertDialog2) first;
                Activity activity = (Activity) second;
                PurchasesError purchasesError = (PurchasesError) object;
                IapManager iapManager = IapManager2.helper;
                // The cache is cleared first on every error of this kind, before any logging,
                // reporting or dialog.
                IapManager.resetOfferingsCache();
                // The Exception is built only to carry the message with a stack trace into the
                // log. It is never thrown.
                Logger6.i("IAP error " + purchasesError, new Exception("IAP error " + purchasesError));
                IapManager2.promoShown = false;
                // This call is not guarded here, unlike in kind 1, so if dismiss throws, nothing
                // below it runs.
                loadingDialog.dismiss();
                String errorMessage = purchasesError.getMessage();
                if (purchasesError.getUnderlyingErrorMessage() != null) {
                    String underlyingErrorMessage = purchasesError.getUnderlyingErrorMessage();
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Kotlin's Ref.ObjectRef is a mutable holder. Each reporter thread receives the
                // holder, not the string itself.
                Ref.ObjectRef userid = new Ref.ObjectRef();
                userid.element = defaultSharedPreferences.getString("crashlyticsUserId", null);
                // Report the failure reason in the background
                if (userid.element == null) {
                    // A missing id becomes "unknown", but because this is the first branch of the
                    // chain, no reporter thread starts in that case. Only a stored id leads to a
                    // report.
                    userid.element = "unknown";
                } else if (IapManager2.slideshowDisabled) {
                    // Kind 0 uses codes 9 to 15, and the first matching test wins, with the flags
                    // checked before the error text. Example: with all flags false, a message
                    // containing "Unacceptable certificate" matches no test here and is reported
                    // as 15, even though the dialog chain below shows the certificate message.
                    new Thread(new IapErrorReporter(activity, userid, (byte) 9)).start();
                } else if (IapManager2.restoreInProgress) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 10)).start();
                } else if (IapManager2.billingReady) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 11)).start();
                } else if (IapManager2.checkScheduled) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 12)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "Connection closed by peer", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 13)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "Failed to connect to api.revenuecat.com", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 14)).start();
                } else {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 15)).start();
                }
                // The dialog chain is separate from the report chain and runs whether or not a
                // report was sent. Exactly one of its branches shows something.
                if (IapManager2.slideshowDisabled) {
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                    AnalyticsLogger.logEvent("iap_incorrect_time", null);
                    Resources resources = activity.getResources();
                    Calendar instance = Calendar.getInstance();
                    Locale locale = Locale.getDefault();
                    // The device's current time, formatted in the default locale and time zone, is
                    // put into the resource string so the user can compare it with the real time.
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(instance.getTime());
                    String string = resources.getString(2131951946, format);
                    // Any throwable while building or showing the dialog is dropped, so invoke
                    // still returns normally.
                    try {
                        AlertBuilder builder = new AlertBuilder(activity);
                        builder.setMessage(string);
                        builder.setPositiveText(R.string.ok);
                        builder.cancelable = true;
                        builder.canceledOnTouchOutside = true;
                        AlertDialog2 dialog = new AlertDialog2(builder);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.sizeDialog(dialog);
                        dialog.show();
                    } catch (Throwable ignored) {
                    }
                } else if (FeatureFlags.isEnabled("pp_load")) {
                    // Kind 0 passes true as the second argument and kind 1 passes false. The
                    // stored flag is passed through unchanged.
                    IapManager.showPaywallDialog(activity, true, flag);
                } else if (IapManager2.restoreInProgress) {
                    String text = activity.getString(R.string.iap_fail_restore);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", text, null);
                } else if (IapManager2.billingReady) {
                    String text = activity.getString(R.string.iap_fail_billing_ready);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", text, null);
                } else if (IapManager2.checkScheduled) {
                    String text = activity.getString(R.string.iap_fail_check_scheduled);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", text, null);
                } else if (StringUtils.contains(purchasesError.toString(), "Unacceptable certificate", false)) {
                    String text = activity.getString(R.string.iap_fail_certificate_error);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    String title = "";
                    // On a TV or tablet the certificate text is swapped for
                    // iap_fail_incorrect_time_tv.
                    if (MultiModeHelper.isTvOrTablet(activity)) {
                        text = activity.getString(R.string.iap_fail_incorrect_time_tv);
                    }
                    MultiModeHelper.showAlertDialog(activity, title, text, null);
                } else if (StringUtils.contains(purchasesError.toString(), "Failed to connect to api.revenuecat.com", false) || StringUtils.contains(purchasesError.toString(), "Unable to resolve host", false) || StringUtils.contains(purchasesError.toString(), "Host unreachable", false) || StringUtils.contains(purchasesError.toString(), "NETWORK_ERROR", false) || StringUtils.contains(purchasesError.toString(), "Connection closed by peer", false)) {
                    String text = activity.getString(2131953133);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.iap_fail_no_internet_tv) : text, null);
                } else if (StringUtils.contains(purchasesError.toString(), "SERVICE_UNAVAILABLE", false) || StringUtils.contains(purchasesError.toString(), "None of the products registered in the RevenueCat dashboard could be fetched", false)) {
                    String text = activity.getString(R.string.iap_fail_service_unavailable);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", text, null);
                } else {
                    String text = activity.getString(R.string.iap_fail_unknown_error);
                    boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.showAlertDialog(activity, "", text, null);
                }
                // A Kotlin Function1 must return a value, so the error kinds return Unit.INSTANCE,
                // which carries no information.
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 follows kind 0 with four differences. It logs iap_show_offerings_failed,
                // guards the dismiss, uses report codes 0 to 8, and has an extra iap_fail_qrcodes
                // dialog branch.
                AlertDialog2 loadingDialog = (AlertDialog2) first;
                Activity activity = (Activity) second;
                PurchasesError purchasesError = (PurchasesError) object;
                IapManager iapManager = IapManager2.helper;
                IapManager.resetOfferingsCache();
                Logger6.i("IAP error " + purchasesError, new Exception("IAP error " + purchasesError));
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("iap_show_offerings_failed", null);
                IapManager2.promoShown = false;
                try {
                    // Any throwable from dismiss is swallowed, so reporting and the user dialog
                    // still happen.
                    loadingDialog.dismiss();
                } catch (Throwable ignored) {
                }
                String errorMessage = purchasesError.getMessage();
                if (purchasesError.getUnderlyingErrorMessage() != null) {
                    String underlyingErrorMessage = purchasesError.getUnderlyingErrorMessage();
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                Ref.ObjectRef userid = new Ref.ObjectRef();
                userid.element = defaultSharedPreferences.getString("crashlyticsUserId", null);
                // Report the failure reason in the background
                if (userid.element == null) {
                    userid.element = "unknown";
                } else if (IapManager2.slideshowDisabled) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 0)).start();
                } else if (IapManager2.restoreInProgress || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "client does not support", false) || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "billing api version is less than", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 1)).start();
                } else if (IapManager2.billingReady) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 2)).start();
                } else if (IapManager2.checkScheduled) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 3)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "Connection closed by peer", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 4)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "Unacceptable certificate", false)) {
                    // Unlike kind 0, this chain gives certificate failures their own code, 5.
                    new Thread(new IapErrorReporter(activity, userid, (byte) 5)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "Failed to connect to api.revenuecat.com", false) || StringUtils.contains(purchasesError.toString(), "Unable to resolve host", false) || StringUtils.contains(purchasesError.toString(), "NETWORK_ERROR", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 6)).start();
                } else if (StringUtils.contains(purchasesError.toString(), "SERVICE_UNAVAILABLE", false)) {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 7)).start();
                } else {
                    new Thread(new IapErrorReporter(activity, userid, (byte) 8)).start();
                }
                IapManager manager = IapManager2.helper;
                if (IapManager2.slideshowDisabled) {
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                    AnalyticsLogger.logEvent("iap_incorrect_time", null);
                    Resources resources = activity.getResources();
                    Calendar instance = Calendar.getInstance();
                    Locale locale = Locale.getDefault();
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(instance.getTime());
                    String string = resources.getString(2131951946, format);
                    try {
                        AlertBuilder builder = new AlertBuilder(activity);
                        builder.setMessage(string);
                        builder.setPositiveText(R.string.ok);
                        builder.cancelable = true;
                        builder.canceledOnTouchOutside = true;
                        AlertDialog2 dialog = new AlertDialog2(builder);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.sizeDialog(dialog);
                        dialog.show();
                    } catch (Throwable ignored) {
                    }
                } else if (FeatureFlags.isEnabled("pp_load")) {
                    IapManager.showPaywallDialog(activity, false, flag);
                } else if (FeatureFlags.isEnabled("iap_fail_qrcodes")) {
                    String countryCode = IapManager.getCountryCode(activity);
                    // The early return needs both the default locale country "RU" and a country
                    // code from IapManager that lowercases to "ru". It then shows iap_fail_freedom
                    // and skips every dialog below. The reporter thread has already been started
                    // by then.
                    if (AppUtils.equalsNullable(Locale.getDefault().getCountry(), "RU")) {
                        String lowerCase = countryCode.toLowerCase(Locale.ROOT);
                        if (lowerCase.equals("ru")) {
                            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                            String string = activity.getResources().getString(R.string.iap_fail_freedom);
                            MultiModeHelper.showAlertDialog(activity, "", string, null);
                            return Unit.INSTANCE;
                        }
                    }
                    // These are the same three tests as the report chain's code 1 branch, so a
                    // billing-client version message gets the restore text.
                    if (IapManager2.restoreInProgress || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "client does not support", false) || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "billing api version is less than", false)) {
                        String text = activity.getString(R.string.iap_fail_restore);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showPolicyDialog(activity, text);
                    } else if (IapManager2.billingReady) {
                        String text = activity.getString(R.string.iap_fail_billing_ready);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showPolicyDialog(activity, text);
                    } else if (IapManager2.checkScheduled) {
                        String text = activity.getString(R.string.iap_fail_check_scheduled);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showPolicyDialog(activity, text);
                    } else if (StringUtils.contains(purchasesError.toString(), "Unacceptable certificate", false)) {
                        String text = activity.getString(R.string.iap_fail_certificate_error);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        String title = "";
                        if (MultiModeHelper.isTvOrTablet(activity)) {
                            text = activity.getString(R.string.iap_fail_incorrect_time_tv);
                        }
                        MultiModeHelper.showAlertDialog(activity, title, text, null);
                    } else if (StringUtils.contains(purchasesError.toString(), "Failed to connect to api.revenuecat.com", false) || StringUtils.contains(purchasesError.toString(), "Unable to resolve host", false) || StringUtils.contains(purchasesError.toString(), "Host unreachable", false) || StringUtils.contains(purchasesError.toString(), "NETWORK_ERROR", false) || StringUtils.contains(purchasesError.toString(), "Connection closed by peer", false)) {
                        String text = activity.getString(2131953133);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.iap_fail_no_internet_tv) : text, null);
                    } else if (StringUtils.contains(purchasesError.toString(), "SERVICE_UNAVAILABLE", false) || StringUtils.contains(purchasesError.toString(), "None of the products registered in the RevenueCat dashboard could be fetched", false)) {
                        String text = activity.getString(R.string.iap_fail_service_unavailable);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showPolicyDialog(activity, text);
                    } else {
                        String text = activity.getString(R.string.iap_fail_unknown_error);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showPolicyDialog(activity, text);
                    }
                } else {
                    // Without either feature flag, this chain mirrors kind 0's dialog chain. The
                    // only difference is the added lowercase billing-client tests on the first
                    // branch.
                    if (IapManager2.restoreInProgress || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "client does not support", false) || StringUtils.contains(purchasesError.toString().toLowerCase(Locale.ROOT), "billing api version is less than", false)) {
                        String text = activity.getString(R.string.iap_fail_restore);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", text, null);
                    } else if (IapManager2.billingReady) {
                        String text = activity.getString(R.string.iap_fail_billing_ready);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", text, null);
                    } else if (IapManager2.checkScheduled) {
                        String text = activity.getString(R.string.iap_fail_check_scheduled);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", text, null);
                    } else if (StringUtils.contains(purchasesError.toString(), "Unacceptable certificate", false)) {
                        String text = activity.getString(R.string.iap_fail_certificate_error);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        String title = "";
                        if (MultiModeHelper.isTvOrTablet(activity)) {
                            text = activity.getString(R.string.iap_fail_incorrect_time_tv);
                        }
                        MultiModeHelper.showAlertDialog(activity, title, text, null);
                    } else if (StringUtils.contains(purchasesError.toString(), "Failed to connect to api.revenuecat.com", false) || StringUtils.contains(purchasesError.toString(), "Unable to resolve host", false) || StringUtils.contains(purchasesError.toString(), "Host unreachable", false) || StringUtils.contains(purchasesError.toString(), "NETWORK_ERROR", false) || StringUtils.contains(purchasesError.toString(), "Connection closed by peer", false)) {
                        String text = activity.getString(2131953133);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", MultiModeHelper.isTvOrTablet(activity) ? activity.getString(R.string.iap_fail_no_internet_tv) : text, null);
                    } else if (StringUtils.contains(purchasesError.toString(), "SERVICE_UNAVAILABLE", false) || StringUtils.contains(purchasesError.toString(), "None of the products registered in the RevenueCat dashboard could be fetched", false)) {
                        String text = activity.getString(R.string.iap_fail_service_unavailable);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", text, null);
                    } else {
                        String text = activity.getString(R.string.iap_fail_unknown_error);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showAlertDialog(activity, "", text, null);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Here the fields hold the scope key and photo id, and the argument must be an
                // SqlConnection.
                String scopeKey = (String) first;
                String photoId = (String) second;
                SqlConnection connection = (SqlConnection) object;
                // The placeholders are bound by 1-based index. The fixed item_type = 'photo'
                // leaves rows of other item types untouched.
                RowStatement statement = connection.prepare("UPDATE photo_index SET favorite = ? WHERE scope_key = ? AND photo_id = ? AND item_type = 'photo'");
                try {
                    // The boolean is stored as a long: true binds 1 and false binds 0.
                    statement.bindLong(1, (long) (flag ? 1 : 0));
                    statement.bindText(2, scopeKey);
                    statement.bindText(3, photoId);
                    // A single step runs the UPDATE, which produces no result rows.
                    statement.step();
                    // The count is boxed as Integer because invoke returns Object. It is computed
                    // before the finally block closes the statement.
                    return Integer.valueOf(connection.changes());
                } finally {
                    // The statement is closed even when a bind or step throws.
                    statement.close();
                }
            }
        }
    }

    /**
     * Any kind byte is accepted here, but only 0 or 1 fit these argument types. Any other value
     * reaches the update branch and fails at the String cast.
     */
    public PurchaseErrorHandler(AlertDialog2 loadingDialog, Activity activity, boolean flag, byte kind) {
        this.kind = kind;
        first = loadingDialog;
        second = activity;
        this.flag = flag;
    }
}
