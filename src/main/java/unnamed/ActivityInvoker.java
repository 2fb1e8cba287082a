/*
 * Runs a purchase-price refresh off the UI thread and reports back on it. It calls
 * IapManager.fetchPrices with the captured activity and flags, then posts a DialogDismisser for
 * the callback. An ActivityHelper is also posted, but only when the fetch reports an update and
 * IapManager2.listener is set. Any throwable is logged and swallowed, and invoke returns Unit.
 */
package unnamed;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityInvoker implements Function0 {
   public final boolean showDialog;
   public final AlertDialog2 callback;
   public final boolean forceRefresh;
   public final Activity activity;

   public ActivityInvoker(Activity activity, boolean forceRefresh, boolean showDialog, AlertDialog2 callback) {
      this.activity = activity;
      this.forceRefresh = forceRefresh;
      this.showDialog = showDialog;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      Activity activity = this.activity;
      boolean forceRefresh = this.forceRefresh;
      boolean showDialog = this.showDialog;
      AlertDialog2 callback = this.callback;

      try {
         boolean updated = IapManager.fetchPrices(activity, forceRefresh, showDialog);
         // The dismisser is queued before the helper, so it runs first; if fetchPrices throws,
         // neither runnable is posted.
         activity.runOnUiThread(new DialogDismisser(callback, (byte) 0));
         if (updated && IapManager2.listener != null) {
            activity.runOnUiThread(new ActivityHelper(activity, forceRefresh, showDialog, (byte) 1));
         }
      } catch (Throwable e) {
         Logger6.i((String) null, e);
      }

      return Unit.INSTANCE;
   }
}
