/*
 * A coordinator behavior that lays out its child normally, then records and reapplies the child's
 * top and left positions through a helper.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    public Listener viewOffsetHelper;

    public ViewOffsetBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The child is laid out first, so the positions recorded below are the ones just produced
        // by layout.
        this.layoutChild(parent, child, layoutDirection);
        if (this.viewOffsetHelper == null) {
            // Created once and bound to the first child laid out; later calls reuse it.
            this.viewOffsetHelper = new Listener(child);
        }

        Listener helper = this.viewOffsetHelper;
        View view = (View) helper.target;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        helper = this.viewOffsetHelper;
        view = (View) helper.target;
        // The offset is the recorded position minus the current position. Right after recording,
        // for example top 40 and recorded 40, this gives 0, and the view stays where layout put
        // it.
        int offsetTop = 0 - (view.getTop() - helper.layoutTop);
        WeakHashMap weakhashmap = TagRegistry.tags;
        view.offsetTopAndBottom(offsetTop);
        view.offsetLeftAndRight(0 - (view.getLeft() - helper.layoutLeft));
        // Returning true tells CoordinatorLayout that this behavior handled the child's layout.
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
