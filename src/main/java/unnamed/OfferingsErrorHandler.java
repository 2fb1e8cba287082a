package unnamed;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told when loading something failed; kind selects what. Kind 1: the offerings of a store client
 * could not be loaded; the paywall keeps what it had (a later refresh loads them again).
 */
public final class OfferingsErrorHandler implements Function1 {
    public final byte kind;
    public final Object target;

    public OfferingsErrorHandler(Purchases purchases, byte kind) {
        this.target = purchases;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object error) {
        if (target instanceof Purchases) {
            boolean current = IapManager.isCurrentPurchases((Purchases) target);
            Logger6.log("IAP offerings failed" + (current ? "" : " on a replaced store client") + ": " + (PurchasesError) error);
        }
        return Unit.INSTANCE;
    }
}
