/*
 * Relays child add and remove events from a CoordinatorLayout to the listener held in its q field.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Forwards hierarchy changes to the layout's own listener; removals also
 * make the layout re-check its children first.
 */
public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
   public final CoordinatorLayout parent;

   public CoordinatorHierarchyListener(CoordinatorLayout parent) {
      this.parent = parent;
   }

   @Override
   public final void onChildViewAdded(View parent, View child) {
      // q may be null; the event is then dropped.
      ViewGroup.OnHierarchyChangeListener listener = this.parent.q;
      if(listener != null) {
         listener.onChildViewAdded(parent, child);
      }
   }

   @Override
   public final void onChildViewRemoved(View parent, View child) {
      CoordinatorLayout layout = this.parent;
      // This call runs before the forwarded callback, so any listener sees the removal only after
      // the layout has handled it.
      layout.o(2);
      ViewGroup.OnHierarchyChangeListener listener = layout.q;
      if(listener != null) {
         listener.onChildViewRemoved(parent, child);
      }
   }
}
