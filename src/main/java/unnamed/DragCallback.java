/*
 * Base for drag handling: subclasses must say which views are captured and how horizontal position
 * is clamped. The defaults pin vertical motion and report zero drag ranges. A static helper also
 * finds the root cause of an exception.
 */
package unnamed;

import android.view.View;

public abstract class DragCallback {
    /**
     * Walks getCause() to the last throwable in the chain, e.g. A caused by B caused by C gives C.
     * Null input is reported through Preconditions2.fail.
     */
    public static Throwable rootCause(Throwable throwable) {
        if (throwable != null) {
            Throwable root = throwable;
            while (throwable != null) {
                root = throwable;
                throwable = throwable.getCause();
            }
            return root;
        }
        Preconditions2.fail("Cannot unwrap null throwable");
        return null;
    }

    public int clampViewTop(View view, int n) {
        // Ignores the proposed top and keeps the view's current one, so vertical dragging has no
        // effect unless overridden.
        return view.getTop();
    }

    public int getHorizontalDragRange(View view) {
        return 0;
    }

    public int getMaxDragRange() {
        return 0;
    }

    public abstract int clampHorizontal(View child, int left);

    public abstract void onViewPositionChanged(View child, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xVelocity, float yVelocity);

    public abstract boolean tryCaptureView(View child, int pointerId);

    public void onViewCaptured(View view, int n) {
    }

    public void onEdgeStateChanged(int n) {
    }
}
