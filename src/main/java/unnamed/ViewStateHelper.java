/*
 * Static pass-through wrappers for dispatching window insets to a view and for reading or setting
 * its accessibility state description.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewStateHelper {
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    /**
     * The state description methods exist on View only from API level 30.
     */
    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }
}
