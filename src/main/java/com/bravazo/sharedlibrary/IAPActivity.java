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
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import unnamed.ActionDispatcher;
import unnamed.ActionModeManager;
import unnamed.ActionDispatcher2;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.AlertBuilder;
import unnamed.BaseActivity;
import unnamed.IapBinding;
import unnamed.IapButtonClickListener;
import unnamed.IapFocusListener;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.Logger6;
import unnamed.DialogCancelListener;
import unnamed.DispatchingFunction2;
import unnamed.DispatchingTask;
import unnamed.FeatureFlags;
import unnamed.PriceOffering;
import unnamed.ProgressDialogs;

/**
 * The paywall: lists the store's packages (the plans, or the business upgrade when started with
 * "business") or, when they were loaded (pp_load), the website's prices; buys the chosen one and
 * restores earlier purchases. Its buttons are IapButtonClickListener's kinds. Started for a result
 * by the slideshow (request codes 1011/1012): RESULT_OK once the purchase unlocked the app,
 * RESULT_CANCELED otherwise. With the store's own paywall on (iap_revenuecat_paywall), it opens
 * RevenueCatPaywallActivity over itself. Its licence observer (PaywallPresenterFactory kind 0)
 * closes it as soon as the paywall no longer needs to show.
 */
public class IAPActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1011;
    public static final int RESTORE_REQUEST_CODE = 1013;
    /** The stable (non-discount) plans' name (PurchaseResultHandler reads it). */
    public static final String STABLE = "stable";
    /** The open paywall, or null. */
    public static IAPActivity G;
    /** The request code this paywall was started with (0 when started without a result). */
    public static int requestCode;
    /** Index of the selected package. */
    public static int selectedOption;
    /** 0 while choosing, 1 while a purchase runs, 2 once purchased. */
    public static int state;

    /** The request code of the store's own paywall (RevenueCatPaywallActivity) opened over this one. */
    public static final int PAYWALL_REQUEST_CODE = 1014;

    /** The chosen website plan: 1 subscription, 2 lifetime, 3 business lifetime (option + 1). */
    public int planType;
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
    /** Closes the paywall once it no longer needs to show (the licence arrived meanwhile). */
    private final Lazy licenseObserver = LazyKt.lazy(() -> new PaywallPresenterFactory(this, (byte) 0).invoke());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IapBinding.inflate(getLayoutInflater());
        setContentView(binding.rootFrame);
        G = this;
        state = 0;
        selectedOption = 0;
        Intent intent = getIntent();
        boolean business = intent.getBooleanExtra("business", false);
        boolean onboarding = intent.getBooleanExtra("onboarding", false);
        requestCode = intent.getBooleanExtra("slideshow", false) ? REQUEST_CODE : 0;
        iapIncludeLocalPrice = onboarding;
        packages = business ? IapManager2.offeringsList : IapManager2.productsList;
        binding.thirtyFirstLabel.setText(getString(business ? R.string.iap_purchase_business : R.string.iap_purchase_button));
        binding.firstRow.setVisibility(business ? View.VISIBLE : View.GONE);
        binding.secondRow.setVisibility(business ? View.GONE : View.VISIBLE);
        binding.seventeenthRow.setVisibility(View.GONE);
        // The first commit's handlers know no action for these in this version of the screen.
        binding.fourthButton.setVisibility(View.GONE);
        binding.fifthButton.setVisibility(View.GONE);
        binding.rootFrame.findViewById(R.id.bundle_button).setVisibility(View.GONE);
        binding.eleventhButton.setVisibility(onboarding ? View.VISIBLE : View.GONE);
        showWebPrices(business ? null : IapManager2.listener);
        showPackages();
        if (!business && IapManager2.listener == null && FeatureFlags.getBoolean("pp_load")) {
            // The website's prices weren't loaded before: loaded now (DispatchingTask kind 7), then shown.
            AlertDialog2 loading = ProgressDialogs.show(this, getString(R.string.loading));
            new Thread(() -> new DispatchingTask(this, loading, (byte) 7).invoke()).start();
        }
        binding.secondButton.setOnClickListener(new IapButtonClickListener(this, (byte) 0));
        binding.eighthButton.setOnClickListener(new IapButtonClickListener(this, (byte) 1));
        binding.ninthButton.setOnClickListener(new IapButtonClickListener(this, (byte) 1));
        binding.seventhButton.setOnClickListener(new IapButtonClickListener(this, (byte) 3));
        binding.sixthButton.setOnClickListener(new IapButtonClickListener(this, (byte) 3));
        // The restore form (restore_offer) stays hidden and its Verify button gets no handler: nothing
        // of the first commit shows the form, and IapButtonClickListener kind 4 marks the app as
        // purchased (isPaymentActive) for any email address typed there.
        binding.eleventhButton.setOnClickListener(new IapButtonClickListener(this, (byte) 5));
        binding.thirdButton.setOnClickListener(new IapButtonClickListener(this, (byte) 6));
        View[] offers = {binding.thirdRow, binding.fifthRow, binding.seventhRow, binding.tenthRow};
        View[] webOffers = {binding.twelfthRow, binding.thirteenthRow, binding.fourteenthRow, binding.sixteenthRow};
        byte[] focusKinds = {1, 2, 3, 0};
        for (int i = 0; i < offers.length; i++) {
            offers[i].setOnClickListener(new IapButtonClickListener(this, (byte) (7 + i)));
            offers[i].setOnFocusChangeListener(new IapFocusListener(this, focusKinds[i]));
            webOffers[i].setOnClickListener(new IapButtonClickListener(this, (byte) (11 + i)));
        }
        binding.firstButton.setOnClickListener(new IapButtonClickListener(this, (byte) 15));
        getLifecycle().addObserver(getLicenseObserver());
        AnalyticsLogger.logEvent(business ? "iap_open_business" : "iap_open", null);
        Offering storePaywall = IapManager.getPaywallOffering(business);
        if (savedInstanceState == null && storePaywall != null) {
            startActivityForResult(new Intent(this, RevenueCatPaywallActivity.class).putExtra("business", business)
                    .putExtra("onboarding", onboarding).putExtra("offering_id", storePaywall.getIdentifier()), PAYWALL_REQUEST_CODE);
        }
    }

    /**
     * The store's own paywall closed: a purchase or restore there (RESULT_OK) ends this one the same
     * way; a failed store purchase that maps to a website plan ("website_fallback_offer", tab 1-3)
     * selects that plan here; a dismissed one closes this paywall too.
     */
    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request != PAYWALL_REQUEST_CODE) {
            return;
        }
        int tab = data == null ? 0 : data.getIntExtra("website_fallback_offer", 0);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (tab > 0) {
            selectOption(tab - 1);
        } else {
            finish();
        }
    }

    /** The licence observer this paywall registers (a LifecycleTrigger). */
    public LifecycleTrigger getLicenseObserver() {
        return (LifecycleTrigger) licenseObserver.getValue();
    }

    /** Back from the business offer or the restore form to the plans; back then closes the paywall. */
    public void hideRestoreForm() {
        binding.seventeenthRow.setVisibility(View.GONE);
        binding.firstRow.setVisibility(View.GONE);
        binding.secondRow.setVisibility(View.VISIBLE);
        binding.firstButton.setOnClickListener(new IapButtonClickListener(this, (byte) 15));
    }

    /** The paywall closes without a slide. */
    public void applyExitAnimation() {
        overridePendingTransition(0, 0);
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
        AlertBuilder checking = ProgressDialogs.progressBuilder(this, getString(R.string.checking_purchases));
        checking.cancelable = true;
        checking.cancelListener = new PurchaseCancelListener(this);
        pendingDialog = new AlertDialog2(checking);
        pendingDialog.show();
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
        LinearLayout[] rows = {binding.thirdRow, binding.fifthRow, binding.seventhRow};
        TextView[] titles = {binding.fifthLabel, binding.ninthLabel, binding.thirteenthLabel};
        TextView[] prices = {binding.fourthLabel, binding.eighthLabel, binding.twelfthLabel};
        int count = packages == null ? 0 : packages.size();
        for (int i = 0; i < rows.length; i++) {
            if (i >= count) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            Package aPackage = (Package) packages.get(i);
            titles[i].setText(aPackage.getProduct().getTitle());
            prices[i].setText(aPackage.getProduct().getPrice().getFormatted());
        }
        binding.seventhButton.setEnabled(count > 0 || IapManager2.listener != null);
        if (count > 0) {
            selectOption(0);
        }
    }

    /**
     * The website's prices (IapManager.fetchPrices, with pp_load on) in the price rows:
     * subscription, lifetime and pro; none loaded hides the rows.
     */
    public void showWebPrices(PriceOffering prices) {
        binding.fifteenthRow.setVisibility(prices == null ? View.GONE : View.VISIBLE);
        binding.ninthRow.setVisibility(prices == null ? View.VISIBLE : View.GONE);
        if (prices == null) {
            return;
        }
        TextView[] titles = {binding.eighteenthLabel, binding.twentySecondLabel, binding.twentySixthLabel};
        TextView[] texts = {binding.seventeenthLabel, binding.twentyFirstLabel, binding.twentyFifthLabel};
        int[] names = {R.string.iap_web_subscription, R.string.iap_web_lifetime, R.string.iap_web_pro};
        ActionModeManager[] plans = {prices.subscription, prices.lifetime, prices.pro};
        for (int i = 0; i < plans.length; i++) {
            titles[i].setText(names[i]);
            texts[i].setText(plans[i] == null ? "" : (String) plans[i].context);
        }
    }

    public void selectOption(int option) {
        selectedOption = option;
        planType = option + 1;
        LinearLayout[] rows = binding.fifteenthRow.getVisibility() == View.VISIBLE
                ? new LinearLayout[] {binding.twelfthRow, binding.thirteenthRow, binding.fourteenthRow}
                : new LinearLayout[] {binding.thirdRow, binding.fifthRow, binding.seventhRow};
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

    /** Buys the selected plan from the store. */
    public void startPurchase() {
        // The business offer (its own paywall, or "Business plans") buys the business package.
        boolean businessOffer = binding.firstRow.getVisibility() == View.VISIBLE;
        if (!businessOffer && binding.fifteenthRow.getVisibility() == View.VISIBLE) {
            startWebsitePurchase();
            return;
        }
        List offered = businessOffer ? IapManager2.offeringsList : packages;
        int option = businessOffer ? 0 : selectedOption;
        if (purchaseInProgress || offered == null || option >= offered.size()) {
            return;
        }
        Purchases purchases = IapManager.getSharedPurchases();
        if (purchases == null) {
            showMessage(getString(R.string.iap_fail_billing_ready));
            return;
        }
        purchaseInProgress = true;
        state = 1;
        Package aPackage = (Package) offered.get(option);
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

    /**
     * Buys the selected website plan (planType) on the website: once the store's customer info was
     * fetched again, PurchaseCompleteRunnable records the purchase expected and opens the website's
     * checkout; the purchase counts only once the store reports it (checkWebsitePurchase).
     */
    private void startWebsitePurchase() {
        PriceOffering prices = IapManager2.listener;
        if (purchaseInProgress || prices == null) {
            return;
        }
        showingDialog = true;
        Ref.BooleanRef cancelled = new Ref.BooleanRef();
        AlertBuilder builder = ProgressDialogs.progressBuilder(this, getString(R.string.please_wait));
        builder.cancelable = true;
        builder.cancelListener = new DialogCancelListener(cancelled, (byte) 1);
        AlertDialog2 progress = new AlertDialog2(builder);
        progress.show();
        IapManager.forceRefreshPurchases(this, (info, error) -> {
            runOnUiThread(new PurchaseCompleteRunnable(cancelled, this, progress, (PurchasesError) error, (CustomerInfo) info, prices));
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
