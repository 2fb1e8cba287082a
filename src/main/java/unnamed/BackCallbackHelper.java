/*
 * Registers at most one OnBackInvokedCallback with a view's dispatcher and removes it again. The
 * callback field holds the registered instance, so register does nothing while one is held, and
 * unregister clears it only when the view yields a dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
   public OnBackInvokedCallback callback;

   public OnBackInvokedCallback createCallback(final BackPressListener listener) {
      Objects.requireNonNull(listener);
      return new BackPressCallback(listener, (byte) 2);
   }

   public void register(BackPressListener listener, View view, boolean highPriority) {
      if (this.callback == null) {
         OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            // 1000000 and 0 are the platform values of OnBackInvokedDispatcher.PRIORITY_OVERLAY
            // and PRIORITY_DEFAULT.
            int priority = highPriority ? 1000000 : 0;
            this.callback = this.createCallback(listener);
            dispatcher.registerOnBackInvokedCallback(priority, this.callback);
         }

      }
   }

   public void unregister(View view) {
      if (this.callback != null) {
         OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            dispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.callback = null;
         }

      }
   }
}
