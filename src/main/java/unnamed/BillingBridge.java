/*
 * Declares, without implementing, the operations of a billing client. checkFeature, launchFlow and
 * showMessages return a BillingResult directly; the query, acknowledge, consume and
 * startConnection calls hand their outcome to a listener, and endConnection takes no listener.
 */
package unnamed;

import android.app.Activity;

public abstract class BillingBridge {
   public abstract void acknowledgePurchase(PurchaseTokenParams params, com.revenuecat.purchases.google.usecase.a listener);

   public abstract void consumePurchase(PurchaseTokenParams params, com.revenuecat.purchases.google.usecase.a listener);

   public abstract void endConnection();

   public abstract BillingResult checkFeature(String feature);

   public abstract BillingResult launchFlow(Activity activity, FlowParams params);

   public abstract void queryProducts(ProductQuery query, ProductQueryListener listener);

   public abstract void queryPurchases(PurchaseQuery query, PurchaseQueryListener listener);

   public abstract BillingResult showMessages(Activity activity, MessageParams params, com.revenuecat.purchases.google.a listener);

   public abstract void startConnection(ConnectionListener listener);
}
