package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Utility functions for views that host a compose hierarchy.
 */
public abstract class ViewUtils {

  /** Returns whether the parent of view is among the ancestors of candidate. */
  public static final boolean isInSameParentChain(final View view, final View candidate) {
    // The walk starts at candidate's parent, so views with the same direct parent match. If view
    // has no parent the result is always false.
    ViewParent ancestor = candidate.getParent();
    while (ancestor != null) {
      if (ancestor == view.getParent()) {
        return true;
      }
      ancestor = ancestor.getParent();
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
