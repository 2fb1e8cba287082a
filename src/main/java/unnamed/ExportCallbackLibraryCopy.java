/*
 * Captures five values at construction and, when a purchase query reports back through
 * onQueryResult, forwards them to QueryPurchasesByTypeUseCase.a together with the billing result
 * and purchase list.
 */
package unnamed;

import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library copy: RevenueCat's purchase-query callback (QueryPurchasesByTypeUseCase) that R8 had
 * merged into ExportCallback. Nothing in the app builds it.
 */
public final class ExportCallbackLibraryCopy implements PurchaseListener {
    public final String key;
    public final Object second;
    public final Object first;
    public final Object fourth;
    public final Object third;

    /**
     * Fields are filled out of argument order: flag goes to first, date to third and listener to
     * fourth. onQueryResult casts each field back to that type, so the pairing must stay in step.
     */
    public ExportCallbackLibraryCopy(AtomicBoolean flag, QueryPurchasesByTypeUseCase useCase, String key, Date date, PurchaseListener listener) {
        this.first = flag;
        this.second = useCase;
        this.key = key;
        this.third = date;
        this.fourth = listener;
    }

    @Override
    public final void onQueryResult(BillingResult result, List purchases) {
        QueryPurchasesByTypeUseCase.a((AtomicBoolean) this.first, (QueryPurchasesByTypeUseCase) this.second, this.key, (Date) this.third, (PurchaseListener) this.fourth, result, purchases);
    }
}
