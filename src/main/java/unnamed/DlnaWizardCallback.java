package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

import kotlin.jvm.functions.Function2;

/**
 * Holds a host and a callback for an answer; kind selects the host's step.
 * Kind 25 (syncing purchases): the synced customer info's entitlements are applied, then the
 * optional callback is told (customer info, error).
 * Kind 24 (anonymous Amazon user after a failed hand-off, DispatchTask6 kind 9): the fetched
 * customer info's entitlements are applied; callback holds the anonymous app user id.
 */
public final class DlnaWizardCallback implements SyncPurchasesCallback, ReceiveCustomerInfoCallback {
    public final byte kind;
    public final Object host;
    public final Object callback;
    public final boolean flag;

    public DlnaWizardCallback(byte kind, Context context, Function2 callback, boolean flag) {
        this.kind = kind;
        this.host = context;
        this.callback = callback;
        this.flag = flag;
    }

    public DlnaWizardCallback(byte kind, Context context, String appUserId, boolean flag) {
        this.kind = kind;
        this.host = context;
        this.callback = appUserId;
        this.flag = flag;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (kind == 24) {
            IapManager.applyEntitlements((Context) host, customerInfo);
        }
    }

    @Override
    public void onSuccess(CustomerInfo customerInfo) {
        if (host instanceof Context) {
            IapManager.applyEntitlements((Context) host, customerInfo);
            if (callback != null) {
                ((Function2) callback).invoke(customerInfo, null);
            }
        }
    }

    @Override
    public void onError(PurchasesError error) {
        if (kind == 24) {
            Logger6.log("IAP customer info failed for anonymous Amazon user " + callback + ": " + error);
            return;
        }
        if (host instanceof Context) {
            Logger6.log("IAP sync failed: " + error);
            IapManager.handleReceiptInUse((Context) host, error);
            if (callback != null) {
                ((Function2) callback).invoke(null, error);
            }
        }
    }
}
