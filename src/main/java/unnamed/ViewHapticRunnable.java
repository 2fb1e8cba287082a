/*
 * Requests haptic feedback constant 9 on a view. Variant 0 calls View.performHapticFeedback
 * directly; any other variant casts the view to ComposeHostView first, which throws
 * ClassCastException for other views.
 */
package unnamed;

import android.view.View;

public final class ViewHapticRunnable implements UiAction {
   public final byte variant;
   public final View view;

   public ViewHapticRunnable(View view, byte variant) {
      this.variant = variant;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0:
         this.view.performHapticFeedback(9);
         return;
      default:
         ((ComposeHostView)this.view).performHapticFeedback(9);
      }
   }
}
