package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/** Finds the lists (AbsListView) in a view tree, in child order; a list's own children are not searched. */
public final class ListViewFinder {
    private ListViewFinder() {
    }

    public static List<AbsListView> find(View view) {
        List<AbsListView> found = new ArrayList<>();
        if (view instanceof AbsListView) {
            found.add((AbsListView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i)));
            }
        }
        return found;
    }
}
