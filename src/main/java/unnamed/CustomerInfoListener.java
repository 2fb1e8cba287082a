/*
 * Applies updated customer info from the purchases SDK to the app's entitlements.
 */
package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

public final class CustomerInfoListener implements UpdatedCustomerInfoListener {
    public final Purchases purchases;
    public final Context context;

    public CustomerInfoListener(Purchases purchases, Context context) {
        this.purchases = purchases;
        this.context = context;
    }

    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        // Acts only when IapManager.isCurrentPurchases accepts this listener's Purchases instance
        // and IapManager2.configured is false; otherwise the update is dropped without logging.
        if (IapManager.isCurrentPurchases(this.purchases) && !IapManager2.configured) {
            Logger6.info("IAP received updated customer info");
            IapManager.applyEntitlements(this.context, customerInfo);
        }
    }
}
