/*
 * Base for per-child behaviours attached to a CoordinatorLayout. Every hook has a default that
 * does nothing, returns false, or returns empty saved state, so a subclass overrides only the
 * callbacks it uses.
 */
package unnamed;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean isDirty(View view) {
        return false;
    }

    public void onAttachedToWindow(View view) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayoutParams layoutParams) {
    }

    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View view, View dependency) {
        return false;
    }

    public void resetState() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View child, MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean hasScrim(View view) {
        return false;
    }

    public boolean onStartNestedScroll(View view, int nestedScrollAxes, int nestedScrollAxes2) {
        return false;
    }

    public void onNestedPreScroll(View view, View target, int delta, int[] consumed, int type) {
    }

    /**
     * The default adds the unconsumed x and y deltas into consumed[0] and consumed[1], so a
     * behaviour that does not override this reports the whole leftover scroll as consumed. The
     * consumed array needs at least two slots. For example, consumed {0, 5} with dy 10 becomes {0,
     * 15}.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, int type, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
    }

    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }

    public void onRestoreChildren(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void onNestedScrollAccepted(View view, View target, int axes) {
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    public Parcelable onSaveInstanceState(View view) {
        // Returns the platform's empty saved-state marker, so nothing is saved, and the default
        // onRestoreInstanceState ignores whatever it receives.
        return View.BaseSavedState.EMPTY_STATE;
    }
}
