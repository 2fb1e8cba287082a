package unnamed;

import android.content.Context;

import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.Purchases;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The error side of the offerings load ahead of the paywall (IapManager.fetchOfferingsWithRetry
 * passes it first, as the SDK's onError): the load is tried again a little later each time (the
 * caller stops after attempt 4), unless the store client was replaced meanwhile.
 */
public final class OfferingsCallback implements Function1 {
    public final int attempt;
    public final Context context;
    public final Purchases purchases;

    public OfferingsCallback(int attempt, Context context, Purchases purchases) {
        this.attempt = attempt;
        this.context = context;
        this.purchases = purchases;
    }

    @Override
    public Object invoke(Object error) {
        Logger6.log("IAP offerings failed on attempt " + attempt + ": " + (PurchasesError) error);
        if (IapManager.isCurrentPurchases(purchases)) {
            IapManager2.mainHandler.postDelayed(() -> IapManager.fetchOfferingsWithRetry(attempt + 1, context, purchases), 2000L * (attempt + 1));
        }
        return Unit.INSTANCE;
    }
}
