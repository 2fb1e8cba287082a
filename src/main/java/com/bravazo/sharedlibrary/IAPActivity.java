package com.bravazo.sharedlibrary;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.bravazo.sharedlibrary.databinding.IapBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ActionDispatcher;
import unnamed.ActionModeManager;
import unnamed.ActionDispatcher2;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.BaseActivity;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.Logger6;
import unnamed.DispatchingFunction2;
import unnamed.PriceOffering;
import unnamed.ProgressDialogs;

/**
 * The paywall: lists the store's packages (the plans, or the business upgrade when started with
 * "business"), buys the chosen one through the store and restores earlier purchases. Started for
 * a result by the slideshow (request codes 1011/1012): RESULT_OK once the purchase unlocked the
 * app, RESULT_CANCELED otherwise.
 */
public class IAPActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1011;
    public static final int RESTORE_REQUEST_CODE = 1013;
    /** Plan type of the stable (non-discount) plans. */
    public static final String STABLE = "stable";
    /** The open paywall, or null. */
    public static IAPActivity G;
    /** The request code this paywall was started with (0 when started without a result). */
    public static int requestCode;
    /** Index of the selected package. */
    public static int selectedOption;
    /** 0 while choosing, 1 while a purchase runs, 2 once purchased. */
    public static int state;

    public String planType = STABLE;
    public boolean purchaseInProgress;
    public IapBinding binding;
    public List packages;
    /** Passed to the price fetch as its onboarding flag (the "onboarding" extra). */
    public boolean iapIncludeLocalPrice;
    /** Posts the website purchase check's polls and deadline. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The running website purchase check, or null. */
    public PurchaseCheckState purchaseCheckState;
    /** The "checking purchase" dialog shown while the website purchase check runs, or null. */
    public AlertDialog2 pendingDialog;
    /** True while a website purchase dialog or check is up. */
    public boolean showingDialog;
    /** The purchase expected from the website checkout, or null. */
    public WebsitePurchaseExpectation expectation;
    /** Set once a website purchase was confirmed. */
    public boolean purchased;
    /** Set when the website checkout was opened in the browser. */
    public boolean browserLaunched;
    private final ProgressHelper progressHelper = new ProgressHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        G = this;
        state = 0;
        selectedOption = 0;
        Intent intent = getIntent();
        boolean business = intent.getBooleanExtra("business", false);
        requestCode = intent.getBooleanExtra("slideshow", false) ? REQUEST_CODE : 0;
        iapIncludeLocalPrice = intent.getBooleanExtra("onboarding", false);
        packages = business ? IapManager2.offeringsList : IapManager2.productsList;
        binding.title.setText(getString(business ? R.string.iap_purchase_business : R.string.iap_purchase_button));
        binding.businessOffer.setVisibility(View.GONE);
        binding.restoreOffer.setVisibility(View.GONE);
        showWebPrices(IapManager2.listener);
        showPackages();
        binding.purchaseButton.setOnClickListener(v -> purchaseSelected());
        binding.restoreButton.setOnClickListener(v -> restorePurchases());
        binding.restoreButtonTop.setOnClickListener(v -> restorePurchases());
        binding.cancelButton.setOnClickListener(v -> finish());
        binding.backButton.setOnClickListener(v -> finish());
        AnalyticsLogger.logEvent(business ? "iap_open_business" : "iap_open", null);
    }

    /** Back from the website checkout in the browser: the purchase it made is checked for. */
    @Override
    protected void onResume() {
        super.onResume();
        if (browserLaunched && expectation != null && purchaseCheckState == null) {
            browserLaunched = false;
            checkWebsitePurchase();
        }
    }

    /**
     * Checks whether the purchase expected from the website checkout has reached the store's
     * customer info: asks again every 3 s (PurchaseResultHandler) until it is CONFIRMED or
     * WEBSITE_CHECK_MS have passed (PurchaseCheckRunnable), then hands the last result to
     * ActionDispatcher kind 17, which unlocks the app only for a confirmed purchase.
     */
    public void checkWebsitePurchase() {
        WebsitePurchaseExpectation expected = expectation;
        if (expected == null || purchaseCheckState != null) {
            return;
        }
        showingDialog = true;
        pendingDialog = ProgressDialogs.show(this, getString(R.string.checking_purchases));
        PurchaseCheckState check = new PurchaseCheckState(new DispatchingFunction2(this, (byte) 4),
                new CallbackRemover(handler), new ActionDispatcher2(this, expected, (byte) 7), new ActionDispatcher(this, (byte) 17));
        purchaseCheckState = check;
        check.active = true;
        check.deadline = CheckClock.INSTANCE.invoke() + WEBSITE_CHECK_MS;
        handler.postDelayed(check.poller, WEBSITE_CHECK_MS);
        handler.post(check.dispatcher);
    }

    /**
     * One try of the website purchase check (SnapRunnable kind 17): the store's customer info is
     * fetched (state.ticker) and judged by PurchaseResultHandler, which ends the check or schedules
     * the next try; a try still running is not doubled.
     */
    public static void checkWebsitePurchaseOnce(PurchaseCheckState state) {
        if (state.active && !state.busy) {
            state.busy = true;
            state.ticker.invoke(new PurchaseResultHandler(state));
        }
    }

    /** How long the website purchase check waits for the purchase to show up. */
    public static final long WEBSITE_CHECK_MS = 60000L;

    /** The website purchase check's clock (ms since boot). */
    public static final class CheckClock implements Function0<Long> {
        public static final CheckClock INSTANCE = new CheckClock();

        @Override
        public Long invoke() {
            return SystemClock.elapsedRealtime();
        }
    }

    /** Drops a website purchase check callback (its tick or its deadline) from the handler. */
    public static final class CallbackRemover implements Function1<Object, Unit> {
        public final Handler handler;

        public CallbackRemover(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Unit invoke(Object runnable) {
            handler.removeCallbacks((Runnable) runnable);
            return Unit.INSTANCE;
        }
    }

    @Override
    protected void onDestroy() {
        if (G == this) {
            G = null;
        }
        super.onDestroy();
    }

    private void showPackages() {
        LinearLayout[] rows = {binding.offer1, binding.offer2, binding.offer3};
        TextView[] titles = {binding.offer1Title, binding.offer2Title, binding.offer3Title};
        TextView[] prices = {binding.offer1Price, binding.offer2Price, binding.offer3Price};
        int count = packages == null ? 0 : packages.size();
        for (int i = 0; i < rows.length; i++) {
            if (i >= count) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            Package aPackage = (Package) packages.get(i);
            titles[i].setText(aPackage.getProduct().getTitle());
            prices[i].setText(aPackage.getProduct().getPrice().getFormatted());
            final int option = i;
            rows[i].setOnClickListener(v -> selectOption(option));
        }
        binding.purchaseButton.setEnabled(count > 0);
        if (count > 0) {
            selectOption(0);
        }
    }

    /**
     * The website's prices (IapManager.fetchPrices, with pp_load on) in the price rows:
     * subscription, lifetime and pro; none loaded hides the rows.
     */
    private void showWebPrices(PriceOffering prices) {
        binding.pofferLayout.setVisibility(prices == null ? View.GONE : View.VISIBLE);
        if (prices == null) {
            return;
        }
        TextView[] titles = {binding.poffer1Title, binding.poffer2Title, binding.poffer3Title};
        TextView[] texts = {binding.poffer1Price, binding.poffer2Price, binding.poffer3Price};
        int[] names = {R.string.iap_web_subscription, R.string.iap_web_lifetime, R.string.iap_web_pro};
        ActionModeManager[] plans = {prices.subscription, prices.lifetime, prices.pro};
        for (int i = 0; i < plans.length; i++) {
            titles[i].setText(names[i]);
            texts[i].setText(plans[i] == null ? "" : (String) plans[i].context);
        }
    }

    public void selectOption(int option) {
        selectedOption = option;
        LinearLayout[] rows = {binding.offer1, binding.offer2, binding.offer3};
        for (int i = 0; i < rows.length; i++) {
            rows[i].setSelected(i == option);
            rows[i].setAlpha(i == option ? 1f : 0.6f);
        }
    }

    public boolean canShowMessage() {
        return !isFinishing() && !isDestroyed();
    }

    public void showMessage(String message) {
        if (canShowMessage()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void purchaseSelected() {
        if (purchaseInProgress || packages == null || selectedOption >= packages.size()) {
            return;
        }
        Purchases purchases = IapManager.getSharedPurchases();
        if (purchases == null) {
            showMessage(getString(R.string.iap_fail_billing_ready));
            return;
        }
        purchaseInProgress = true;
        state = 1;
        Package aPackage = (Package) packages.get(selectedOption);
        AnalyticsLogger.logEvent("iap_purchase_start", null);
        getProgressHelper().show();
        ListenerConversionsKt.purchaseWith(purchases, new PurchaseParams.Builder(this, aPackage).build(), (error, userCancelled) -> {
            onPurchaseFailed(aPackage, (PurchasesError) error, userCancelled);
            return Unit.INSTANCE;
        }, (transaction, customerInfo) -> {
            onPurchaseConfirmed((CustomerInfo) customerInfo);
            return Unit.INSTANCE;
        });
    }

    /** The store took the payment: its entitlements are applied; an unlocked app closes the paywall. */
    public void onPurchaseConfirmed(CustomerInfo customerInfo) {
        purchaseInProgress = false;
        getProgressHelper().hide();
        IapManager.applyEntitlements(this, customerInfo);
        if (IapManager.isEntitled(this) && !IapManager.isOnTrial(this)) {
            state = 2;
            AnalyticsLogger.logEvent("iap_purchase_done", null);
            setResult(RESULT_OK);
            finish();
        } else {
            state = 0;
        }
    }

    /**
     * A website purchase was confirmed against the store's customer info: the entitlements are
     * fetched again and applied as for a store purchase, which unlocks the app.
     */
    public void onPurchaseConfirmed() {
        IapManager.forceRefreshPurchases(this, (info, error) -> {
            if (info != null && !isFinishing() && !isDestroyed()) {
                onPurchaseConfirmed((CustomerInfo) info);
            }
            return Unit.INSTANCE;
        });
    }

    /** The paywall's open website purchase dialog (the check's progress dialog), as one handle. */
    public DialogInterface getDialogs() {
        return new DialogInterface() {
            @Override
            public void cancel() {
                dismiss();
            }

            @Override
            public void dismiss() {
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                    pendingDialog = null;
                }
                showingDialog = false;
            }
        };
    }

    /**
     * The purchase ended unpaid: a receipt already in use unlocks as a purchase; otherwise the
     * paywall stays open and PurchaseResultHandler restores it and tells the user why.
     */
    private void onPurchaseFailed(Package aPackage, PurchasesError error, Object userCancelled) {
        purchaseInProgress = false;
        state = 0;
        IapManager.handleReceiptInUse(this, error);
        if (error.getCode() == PurchasesErrorCode.ReceiptAlreadyInUseError) {
            getProgressHelper().hide();
            setResult(RESULT_OK);
            finish();
            return;
        }
        setResult(RESULT_CANCELED);
        new unnamed.PurchaseResultHandler(this, aPackage, PreferenceManager.getDefaultSharedPreferences(this), false).invoke(error, userCancelled);
    }

    /** The purchase button's label for a product: the same for every product on this paywall. */
    public String getPurchaseButtonText(String productId) {
        return getString(R.string.iap_purchase_button);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /** The "please wait" dialog shown while a store purchase runs. */
    public final class ProgressHelper {
        private AlertDialog2 dialog;

        public void show() {
            hide();
            dialog = ProgressDialogs.show(IAPActivity.this, getString(R.string.please_wait));
        }

        public void hide() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public void restorePurchases() {
        IapManager.restorePurchases(this, (info, error) -> {
            if (info != null && IapManager.isEntitled(this) && !IapManager.isOnTrial(this)) {
                setResult(RESULT_OK);
                finish();
            } else if (error != null) {
                showMessage(getString(R.string.iap_fail_restore));
            }
            return Unit.INSTANCE;
        });
    }
}
