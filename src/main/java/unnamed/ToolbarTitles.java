package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Finds a toolbar's title view and keeps a long album title on one line, ending in an ellipsis.
 */
public final class ToolbarTitles {
    private ToolbarTitles() {
    }

    /**
     * Null until the toolbar has made its title view (it does so once a title is set).
     */
    public static TextView findTitle(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        for (int ii = 0; ii < toolbar.getChildCount(); ii++) {
            View child = toolbar.getChildAt(ii);
            if (child instanceof TextView && title != null && TextUtils.equals(((TextView) child).getText(), title)) {
                return (TextView) child;
            }
        }
        return null;
    }

    public static void applyStyle(TextView title) {
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
    }
}
