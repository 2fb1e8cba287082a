/*
 * Passes window insets to a view's dispatchApplyWindowInsets and returns whatever that call gives
 * back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatcher {
    public static WindowInsets dispatchWindowInsets(View view, WindowInsets windowInsets) {
        int i = InsetsSupport.version;
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
