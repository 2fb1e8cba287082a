package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Utility functions for views that host a compose hierarchy.
 */
public abstract class ViewUtils {

  /** Returns whether the parent of view1 is among the ancestors of view2. */
  public static final boolean isInSameParentChain(final View view1, final View view2) {
    // The walk starts at view2's parent, so views with the same direct parent match. If view1 has
    // no parent the result is always false.
    ViewParent parent2 = view2.getParent();
    while (parent2 != null) {
      if (parent2 == view1.getParent()) {
        return true;
      }
      parent2 = parent2.getParent();
    }
    return false;
  }

  /**
   * Makes view the frame's only child; null just empties the frame (the info panel drops its map
   * this way when it is destroyed).
   */
  public static final void setContent(final FrameLayout frame, final View view) {
    frame.removeAllViews();
    if (view != null) {
      frame.addView(view);
    }
  }
}
