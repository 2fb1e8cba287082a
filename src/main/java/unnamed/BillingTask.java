/*
 * Runs one billing action on a chosen billing entry point, picked by a type byte fixed at
 * construction.
 */
package unnamed;

import com.revenuecat.purchases.amazon.AmazonBilling;
import com.revenuecat.purchases.google.BillingWrapper;

public final class BillingTask implements Runnable {
    public final byte type;

    public BillingTask(BillingAction request, byte type) {
        this.type = type;
        this.request = request;
    }

    /**
     * Type 0 goes to AmazonBilling.b, type 1 to BillingWrapper.c, and any other value to
     * BillingWrapper.b.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0:
                AmazonBilling.b(this.request);
                return;
            case 1:
                BillingWrapper.c(this.request);
                return;
            default:
                BillingWrapper.b(this.request);
                return;
        }
    }

    public final BillingAction request;
}
