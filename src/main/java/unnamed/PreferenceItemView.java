package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row wrapper of StyledPreferenceAdapter: the wrapped adapter's row view (child) sits in
 * container, which carries the grouped card background, the trailing icon and the divider.
 */
public final class PreferenceItemView extends FrameLayout {
    public final FrameLayout container;
    public View child;

    public PreferenceItemView(Context context) {
        super(context);
        this.container = new FrameLayout(context);
        addView(this.container, new FrameLayout.LayoutParams(-1, -2));
    }
}
