package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

/**
 * The customer info of a Google Play user billing is already logged in as (the same step
 * CustomerInfoSyncAction takes after a log-in): its purchases are inspected.
 */
public final class CustomerInfoCallback implements ReceiveCustomerInfoCallback {
    public final Context context;
    public final String appUserId;
    public final boolean forceRefresh;

    public CustomerInfoCallback(Context context, String appUserId, boolean forceRefresh) {
        this.context = context;
        this.appUserId = appUserId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        IapManager.inspectPurchases(context, appUserId, forceRefresh, customerInfo);
    }

    @Override
    public void onError(PurchasesError error) {
        Logger6.log("IAP customer info for " + appUserId + " failed: " + error);
        IapManager.handleReceiptInUse(context, error);
    }
}
