package unnamed;

import android.view.View;

/**
 * A list layout's edges and children as a bounds check reads them (RecyclerView's
 * ViewBoundsCheck.Callback, which is not public): the usable start and end edge of the parent,
 * the child at an index, and a child's outer edges with its decoration and margin.
 */
public interface ChildBoundsCallback {
    int getParentStart();

    int getParentEnd();

    View getViewAt(int index);

    int getRightMargin(View view);

    int getLeftMargin(View view);
}
