/*
 * Runs after a RevenueCat purchase call returns, and either reports failure or starts a website
 * checkout. It stops early when the shared flag is set or the activity is going away. It shows an
 * alert on an error or missing customer info, or when the RevenueCat user differs from the
 * registered user. Otherwise it replaces any running purchase check with a new expectation, picks
 * the product for the plan, shows a progress dialog and runs CreateCheckoutTask on a new thread.
 */
package com.bravazo.sharedlibrary;

import android.preference.PreferenceManager;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AppUtils;
import unnamed.CreateCheckoutTask;
import unnamed.EntitlementSnapshots;
import unnamed.IapManager;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.PriceOffering;
import unnamed.ReceiptFlags;
import unnamed.WebLinkHelper;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Ref;

public final class PurchaseCompleteRunnable implements Runnable
{
    public final Ref.BooleanRef flags;
    public final IAPActivity activity;
    public final AlertDialog2 progressDialog;
    public final PurchasesError error;
    public final CustomerInfo customerInfo;
    public final PriceOffering products;

    public PurchaseCompleteRunnable(Ref.BooleanRef flags, IAPActivity activity, AlertDialog2 progressDialog, PurchasesError error, CustomerInfo customerInfo, PriceOffering products)
    {
        this.flags = flags;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.error = error;
        this.customerInfo = customerInfo;
        this.products = products;
    }

    @Override
    public final void run()
    {
        Ref.BooleanRef flags = this.flags;
        IAPActivity activity = this.activity;
        AlertDialog2 progressDialog = this.progressDialog;
        PurchasesError error = this.error;
        CustomerInfo customerInfo = this.customerInfo;
        PriceOffering products = this.products;
        // In this case nothing is touched, not even the progress dialog.
        if (flags.element || activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }
        progressDialog.dismiss();
        if (error != null || customerInfo == null)
        {
            activity.showingDialog = false;
            String string = activity.getString(2131953851);
            MultiModeHelper.showAlertDialog(activity, "", string, null);
            return;
        }
        Purchases.Companion companion = Purchases.Companion;
        // Continues only if RevenueCat is configured and its app user ID equals the registered
        // user; otherwise it falls through to the failure alert at the end.
        if (companion.isConfigured() && AppUtils.areEqual(companion.getSharedInstance().getAppUserID(), IapManager.getRegisteredUser(activity)))
        {
            // Example: business false with planType 1 gives SUBSCRIPTION, business false with
            // planType 2 gives STANDARD_LIFETIME, and business true or planType 3 gives
            // BUSINESS_LIFETIME.
            boolean dailyReminderEnabled = !activity.getIntent().getBooleanExtra("business", false) && activity.planType == 1;
            WebsitePurchaseExpectation.Kind expectedLicenseType;
            if (dailyReminderEnabled)
            {
                expectedLicenseType = WebsitePurchaseExpectation.Kind.SUBSCRIPTION;
            }
            else
            {
                if (!activity.getIntent().getBooleanExtra("business", false) && activity.planType != 3)
                {
                    expectedLicenseType = WebsitePurchaseExpectation.Kind.STANDARD_LIFETIME;
                }
                else
                {
                    expectedLicenseType = WebsitePurchaseExpectation.Kind.BUSINESS_LIFETIME;
                }
            }
            // The earlier check is ended and its callbacks removed before the new expectation is
            // stored, so results from the old check are dropped.
            PurchaseCheckState purchaseCheckState = activity.purchaseCheckState;
            if (purchaseCheckState != null)
            {
                purchaseCheckState.finished = true;
                purchaseCheckState.active = false;
                IAPActivity.CallbackRemover onComplete = (IAPActivity.CallbackRemover) purchaseCheckState.onComplete;
                onComplete.invoke(purchaseCheckState.dispatcher);
                onComplete.invoke(purchaseCheckState.poller);
            }
            activity.purchaseCheckState = null;

            String registeredUser = IapManager.getRegisteredUser(activity);
            // autoApply can be true only in the subscription case, and only when the subscription
            // offering carries a context value.
            boolean autoApply = dailyReminderEnabled && (String) products.subscription.context != null;
            // The baseline records the standard and business entitlements as customerInfo reports
            // them now.
            WebsitePurchaseSnapshot baseline = new WebsitePurchaseSnapshot(EntitlementSnapshots.forEntitlement("entitlement_standard", customerInfo), EntitlementSnapshots.forEntitlement("entitlement_business", customerInfo));
            activity.expectation = new WebsitePurchaseExpectation(registeredUser, expectedLicenseType, autoApply, baseline);
            String oldGroceryList;
            // The business extra is checked before planType, so a business purchase uses the
            // upgrade product even when planType is 1 or 3.
            if (activity.getIntent().getBooleanExtra("business", false))
            {
                oldGroceryList = (String) products.upgrade.callback;
            }
            else if (activity.planType == 1)
            {
                oldGroceryList = (String) products.subscription.callback;
            }
            else if (activity.planType == 3)
            {
                oldGroceryList = (String) products.pro.callback;
            }
            else
            {
                oldGroceryList = (String) products.lifetime.callback;
            }
            String variantFilter = products.couponCode;
            if (variantFilter == null)
            {
                variantFilter = "";
            }
            Logger6.log("Sam - pp purchase " + oldGroceryList + " with discount " + variantFilter);
            PreferenceManager.getDefaultSharedPreferences(activity);
            Ref.ObjectRef holder2 = new Ref.ObjectRef();
            // The country code sits in an ObjectRef, so the background task gets the shared holder
            // rather than a plain string.
            holder2.element = IapManager.getCountryCode(activity);

            String creditCardPid;
            // The resource is chosen in the same order as the product above; business and planType
            // 3 use the same string resource.
            if (activity.getIntent().getBooleanExtra("business", false))
                creditCardPid = activity.getString(2131951786);
            else  if (activity.planType == 1)
                creditCardPid = activity.getString(2131951788);
            else  if (activity.planType == 3)
                creditCardPid = activity.getString(2131951786);
            else
                creditCardPid = activity.getString(2131951785);

            String registeredUser2 = IapManager.getRegisteredUser(activity);
            boolean alreadyRegistered = WebLinkHelper.isAmazonBuild;
            boolean receiptFlag = ReceiptFlags.enabled;
            // This holds the stored crashlyticsUserId preference, or an empty string when none is
            // saved.
            String countryCode = PreferenceManager.getDefaultSharedPreferences(activity).getString("crashlyticsUserId", null);
            if (countryCode == null)
            {
                countryCode = "";
            }
            // The dialog cannot be canceled, touched away or auto-dismissed, so it stays up until
            // code dismisses it; it is passed to the task.
            AlertBuilder builder = new AlertBuilder(activity);
            builder.content(2131954044);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.autoDismiss = false;
            AlertDialog2 loadingDlg = new AlertDialog2(builder);
            MultiModeHelper.showSecureDialog(loadingDlg);
            Ref.ObjectRef holder = new Ref.ObjectRef();
            // Starts a non-daemon thread at once with no name or priority set; the new holder
            // starts with a null element.
            ThreadsKt.thread(true, false, null, null, -1, new CreateCheckoutTask(products, activity, holder2, oldGroceryList, registeredUser2, "s", countryCode, holder, variantFilter, loadingDlg, creditCardPid));
            return;
        }
        // Reached only when RevenueCat is not configured or its user ID differs from the
        // registered user.
        activity.showingDialog = false;
        String string = activity.getString(2131953851);
        MultiModeHelper.showAlertDialog(activity, "", string, null);
    }
}
