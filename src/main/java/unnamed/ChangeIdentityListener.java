package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Told when a billing identity switch has ended (switched, customer info, error); kind selects
 * what follows.
 * Kind 0: the switch to the pending Google Play user: on success its id is stored as the
 * registered billing user and the purchases are inspected (entitlements applied, offerings loaded).
 * Kind 1: the switch started by IapManager.changeIdentity: frees the switch for the next one,
 * then tells the caller's callback.
 */
public final class ChangeIdentityListener implements Function3 {
    public final byte kind;
    public final Context context;
    public final Object arg;

    public ChangeIdentityListener(Context context, String targetUser, byte kind) {
        this.context = context;
        this.arg = targetUser;
        this.kind = kind;
    }

    public ChangeIdentityListener(Context context, Function3 callback, byte kind) {
        this.context = context;
        this.arg = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object switched, Object customerInfo, Object error) {
        if (kind == 1) {
            IapManager2.configured = false;
            ((Function3) arg).invoke(switched, customerInfo, error);
            return Unit.INSTANCE;
        }
        if (Boolean.TRUE.equals(switched) && customerInfo != null) {
            // The pending user is now the billing user: isBillingReady and the refreshes that
            // wait on the pending user (forceRefreshPurchases) go ahead from here.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("iap_registered_user", (String) arg)
                    .putBoolean("google_play_registered", true).remove("iap_pending_google_play_user").apply();
            IapManager.inspectPurchases(context, (String) arg, true, (CustomerInfo) customerInfo);
        } else {
            Logger6.log("IAP identity switch to " + arg + " failed: " + (PurchasesError) error);
        }
        return Unit.INSTANCE;
    }
}
