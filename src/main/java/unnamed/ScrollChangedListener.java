/*
 * ViewTreeObserver scroll listener that forwards each scroll change to target.H().
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
   public final sd target;

   public ScrollChangedListener(sd target) {
      this.target = target;
   }

   @Override
   public final void onScrollChanged() {
      this.target.H();
   }
}
