package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Focus style of a dialog's list rows: each row gets the theme's item selector as background and
 * becomes focusable, so the row under D-pad focus shows on a television.
 */
public final class ViewFocusHelper {
    private ViewFocusHelper() {}

    public static void applyFocusStyle(Context context, View view) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
            view.setBackgroundResource(value.resourceId);
        }
        view.setFocusable(true);
    }
}
