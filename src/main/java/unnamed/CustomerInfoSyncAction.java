/*
 * A two-argument callback that passes the customer info, with the stored context, user id and
 * refresh flag, to IapManager.inspectPurchases and returns Unit; the Boolean argument is only cast
 * and null-checked.
 */
package unnamed;

import android.content.Context;

import com.revenuecat.purchases.CustomerInfo;
import kotlin.jvm.functions.Function2;

public final class CustomerInfoSyncAction implements Function2 {
   public final Context context;
   public final String appUserId;
   public final boolean forceRefresh;

   public CustomerInfoSyncAction(Context context, String appUserId, boolean forceRefresh) {

      this.context = context;
      this.appUserId = appUserId;
      this.forceRefresh = forceRefresh;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CustomerInfo info = (CustomerInfo)p1;
      ((Boolean)p2).getClass();

      IapManager.inspectPurchases(this.context, this.appUserId, this.forceRefresh, info);
      return kotlin.Unit.INSTANCE;
   }
}
