package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import kotlin.jvm.functions.Function2;

/**
 * Holds a host and a callback for an answer; kind selects the host's step.
 * Kind 24 (restoring purchases): the restored customer info's entitlements are applied, then the
 * callback is told (customer info, error).
 */
public final class TypedHolder implements ReceiveCustomerInfoCallback {
    public final byte kind;
    public final Object host;
    public final Object callback;

    public TypedHolder(Context context, Function2 callback, byte kind) {
        this.host = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (host instanceof Context) {
            IapManager.applyEntitlements((Context) host, customerInfo);
            ((Function2) callback).invoke(customerInfo, null);
        }
    }

    @Override
    public void onError(PurchasesError error) {
        if (host instanceof Context) {
            Logger6.log("IAP restore failed: " + error);
            IapManager.handleReceiptInUse((Context) host, error);
            ((Function2) callback).invoke(null, error);
        }
    }
}
