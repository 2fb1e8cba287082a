package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Moved verbatim from ViewUtils: Compose focus-interop helpers (used by StateListener, a Compose
 * copy) and WorkManager's WorkSpec -> WorkGenerationalId; no app code calls them. Left out of the
 * build.
 */
public abstract class ViewUtilsLibraryCopy {
  public static final jn8 toSnapshot(final WorkRecord workInfo) {
    workInfo.getClass();
    return new jn8(workInfo.id, workInfo.generation);
  }

  /** Returns the bounds of the focused element relative to the owner view, or null if there is none. */
  public static final Rect getRelativeBounds(final FocusHost focusTarget, final View view, final View owner) {
    int[] ownerLocation = new int[2];
    owner.getLocationOnScreen(ownerLocation);
    int[] viewLocation = new int[2];
    view.getLocationOnScreen(viewLocation);

    ConfigEvent2 focusHolder = FocusStates.findFocusedTarget(((FocusHostImpl) focusTarget).rootFocusNode);
    Rect2 focurBounds = focusHolder != null ? FocusStates.focusRect(focusHolder) : null;

    if (focurBounds == null) {
      return null;
    }

    // Shifts the focus rect by the screen offset from owner to view. For example, left 10 with the
    // view at x 50 and the owner at x 20 gives 40. Fractions are truncated.
    return new Rect(
        (int) focurBounds.left + viewLocation[0] - ownerLocation[0],
        (int) focurBounds.top + viewLocation[1] - ownerLocation[1],
        (int) focurBounds.right + viewLocation[0] - ownerLocation[0],
        (int) focurBounds.bottom + viewLocation[1] - ownerLocation[1]);
  }

  /**
   * Returns the interop view of the node's host. If none is found, an error is raised.
   */
  public static final View getInteropView(final BaseFragment baseFragment) {
    HandlerHost handlerHost = NodeUtils.requireLayoutNode(baseFragment.getNode()).interopViewHost;
    View interopView = handlerHost != null ? handlerHost.getInteropView() : null;
    if (interopView != null) {
      return interopView;
    }
    Preconditions2.fail("Could not fetch interop view");
    return null;
  }
}
