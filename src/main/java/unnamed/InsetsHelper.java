package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Edge-to-edge insets for the preference screens. */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    /**
     * The system bars' insets reaching the container go to the toolbar (top), the container's
     * sides and the list's bottom, so nothing is drawn under the bars; the list scrolls under the
     * bottom bar up to its last row.
     */
    public static void applyInsets(Activity activity, ListView list, Toolbar toolbar, View container) {
        if (container == null)
            return;
        final int toolbarTop = toolbar == null ? 0 : toolbar.getPaddingTop();
        final int listBottom = list == null ? 0 : list.getPaddingBottom();
        if (list != null)
            list.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(container, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            if (toolbar != null)
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbarTop + bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
            if (list != null)
                list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), listBottom + bars.bottom);
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(container);
    }

    /** Hangs an insets listener on the view (the code-built screens' PaddingInsets, for one). */
    public static void setInsetsListener(View view, androidx.core.view.OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
