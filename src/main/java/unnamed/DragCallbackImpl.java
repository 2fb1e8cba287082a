/*
 * A DragCallback2 subclass whose two clamp methods return 0 for every view and value, and whose
 * pointFor returns null for every position; the Context goes straight to the superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class DragCallbackImpl extends DragCallback2 {
   @Override
   public final int clampHorizontal(View view, int value) {
      return 0;
   }

   @Override
   public final int clampVertical(View view, int value) {
      return 0;
   }

   @Override
   public final PointF pointFor(int position) {
      return null;
   }

   public DragCallbackImpl(Context context) {
      super(context);
   }
}
