/*
 * View whose dispatchGetDisplayList and dispatchDraw overrides do nothing, so it draws no
 * children.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDisplayListView extends BaseDisplayListView {
   @Override
   public final void dispatchGetDisplayList() {
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
   }

   public EmptyDisplayListView(Context context) {
      super(context);
   }
}
