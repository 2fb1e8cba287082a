package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * One-shot layout listener of the thumbnail screen, added when a bar above the grid appears or
 * goes: kinds 6 to 8 the trial banner, 9 the title bar, 10 the search bar. After that layout
 * the grid is laid out again under it; an opened search bar also takes the focus.
 */
public final class RelayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final ThumbnailActivity activity;
    public final View view;

    public RelayoutListener(ThumbnailActivity activity, View view, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        if (activity._gridView != null) {
            activity._gridView.requestLayout();
        }
        if (kind == 10 && activity._searchControl != null) {
            activity._searchControl.requestFocus();
        }
    }
}
