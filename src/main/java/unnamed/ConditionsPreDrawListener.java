package unnamed;

import android.view.ViewTreeObserver;

import com.bravazo.sharedlibrary.CurrentConditionsLayout;

/**
 * Before each frame, trims the conditions block's bottom padding so its background ends the
 * original bottom padding below the lowest text ink, not below the text's empty descender space.
 */
public final class ConditionsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CurrentConditionsLayout layout;
    private int basePadding = -1;

    public ConditionsPreDrawListener(CurrentConditionsLayout layout, byte kind) {
        this.layout = layout;
    }

    @Override
    public final boolean onPreDraw() {
        CurrentConditionsLayout layout = this.layout;
        if (basePadding < 0)
            basePadding = layout.getPaddingBottom();
        int inkBottom = layout.findTextBottom(layout, 0);
        if (inkBottom == Integer.MIN_VALUE)
            return true;
        // The space the laid-out text leaves under its ink, beyond the original padding.
        int contentBottom = layout.getHeight() - layout.getPaddingBottom();
        int slack = Math.max(0, contentBottom - inkBottom);
        int wanted = Math.max(0, basePadding - slack);
        if (wanted == layout.getPaddingBottom())
            return true;
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), wanted);
        // Skip this frame; the next one draws with the new padding.
        return false;
    }
}
