/*
 * Runs one checkout request and reports the outcome on the UI thread. invoke picks one of two
 * request shapes depending on whether the offering's subscription items value is set, builds a
 * JSON body from the captured country, ids and codes, posts it to the checkout service URL for the
 * activity and stores the returned URL in the shared checkoutResult holder. On success it posts a
 * DispatchRunnable with that holder, the code and the source; any Throwable along the way is
 * logged and a DelayedTask2 task is posted instead.
 */
package unnamed;

import com.bravazo.sharedlibrary.IAPActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import okhttp3.OkHttpClient;

public final class CreateCheckoutTask implements Function0 {
    public final PriceOffering viewModel;
    public final IAPActivity activity;
    public final Ref.ObjectRef country;
    public final String variantId;
    public final String rcUser;
    public final String appId;
    public final String code;
    /**
     * Shared holder that invoke writes the returned checkout URL into before handing it to the
     * UI-thread runnable.
     */
    public final Ref.ObjectRef checkoutResult;
    public final String discountId;
    public final AlertDialog2 callback;
    public final String source;

    /**
     * Arguments map to fields in order; the first ObjectRef is the country holder and the second
     * the result holder.
     */
    public CreateCheckoutTask(PriceOffering priceOffering, IAPActivity iAPActivity, Ref.ObjectRef bitmapHolder, String str, String str2, String str3, String str4, Ref.ObjectRef bitmapHolder2, String str5, AlertDialog2 alertDialog2, String str6) {
        this.viewModel = priceOffering;
        this.activity = iAPActivity;
        this.country = bitmapHolder;
        this.variantId = str;
        this.rcUser = str2;
        this.appId = str3;
        this.code = str4;
        this.checkoutResult = bitmapHolder2;
        this.discountId = str5;
        this.callback = alertDialog2;
        this.source = str6;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        PriceOffering viewModel = this.viewModel;
        IAPActivity activity = this.activity;
        String discountId = this.discountId;
        AlertDialog2 callback = this.callback;
        String source = this.source;
        int requestCode = IAPActivity.requestCode;
        try {
            JSONObject jSONObject = new JSONObject();
            String checkoutVariant = (String) viewModel.subscription.items;
            Ref.ObjectRef country = this.country;
            String variantId = this.variantId;
            String rcUser = this.rcUser;
            String appId = this.appId;
            String code = this.code;
            Ref.ObjectRef checkoutResult = this.checkoutResult;
            // A non-null subscription items string selects the custom-price request; otherwise the
            // price-id request with a discount id is sent.
            if (checkoutVariant != null) {
                Object price;
                // Price source: the business extra wins and uses the upgrade plan; otherwise
                // planType 1 uses the subscription plan, 3 the pro plan and any other value the
                // lifetime plan.
                if (activity.getIntent().getBooleanExtra("business", false)) {
                    ActionModeManager businessPlan = (ActionModeManager) viewModel.upgrade;
                    price = businessPlan.auxiliary;
                } else {
                    int purchaseType = activity.planType;
                    if (purchaseType == 1) {
                        price = viewModel.subscription.auxiliary;
                    } else if (purchaseType == 3) {
                        ActionModeManager alternatePlan = (ActionModeManager) viewModel.pro;
                        price = alternatePlan.auxiliary;
                    } else {
                        price = viewModel.lifetime.auxiliary;
                    }
                }
                // The chosen auxiliary value must be an Integer; any other type throws here and
                // ends in the catch below.
                Integer num = (Integer) price;
                // Example: planType 2 without the business extra sends subscription false and
                // entitlement_standard; planType 1 with the extra sends subscription false and
                // entitlement_business, since the business extra overrides the subscription check.
                boolean standardEntitlement = activity.planType == 2;
                boolean subscription = !activity.getIntent().getBooleanExtra("business", false) && activity.planType == 1;
                // A null country element throws NullPointerException here and is handled by the
                // catch below.
                String countryCode = ((String) country.element).toUpperCase(Locale.ROOT);
                jSONObject.put("country_code", countryCode);
                jSONObject.put("variant_id", variantId);
                jSONObject.put("custom_price_cents", num);
                jSONObject.put("rc_user", rcUser);
                jSONObject.put("appId", appId);
                jSONObject.put("code", code);
                if (subscription) {
                    jSONObject.put("subscription", "true");
                }
                else {
                    jSONObject.put("subscription", "false");
                }
                jSONObject.put("entitlement", standardEntitlement ? "entitlement_standard" : "entitlement_business");
                HashMap hashMap = new HashMap();
                hashMap.put("Content-Type", "application/json");
                OkHttpClient httpClientHolder = HttpSupport.httpClient;
                String body = jSONObject.toString();
                String response = CommonUtils.postString(IapManager.checkoutServiceUrl(activity) + "/lemon/create-checkout", body, hashMap);
                // A response without checkout_url makes getString throw, so no result is stored
                // and the failure task runs instead.
                checkoutResult.element = new JSONObject(response).getString("checkout_url");
            }
            else {
                // mode is subscription only for a non-business planType 1, and payment otherwise.
                jSONObject.put("mode", !activity.getIntent().getBooleanExtra("business", false) && activity.planType == 1 ? "subscription" : "payment");
                String countryCode = ((String) country.element).toUpperCase(Locale.ROOT);
                jSONObject.put("country_code", countryCode);
                jSONObject.put("price_id", variantId);
                jSONObject.put("discount_id", discountId);
                jSONObject.put("rc_user", rcUser);
                jSONObject.put("appId", appId);
                jSONObject.put("code", code);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("Content-Type", "application/json");
                OkHttpClient httpClientHolder2 = HttpSupport.httpClient;
                String body2 = jSONObject.toString();
                String response2 = CommonUtils.postString(IapManager.checkoutServiceUrl(activity) + "/pricing/create-checkout-session", body2, hashMap2);
                checkoutResult.element = new JSONObject(response2).getString("url");
            }
            activity.runOnUiThread(new DispatchRunnable(activity, callback, checkoutResult, code, source, (byte) 2));
        }
        catch (Throwable t) {
            Logger6.logError("Alex - pp", t);
            activity.runOnUiThread(new DelayedTask2(callback, activity, (byte) 28));
        }
        return Unit.INSTANCE;
    }
}
