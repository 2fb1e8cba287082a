/*
 * Wraps an OnInsetsListener so that, before API level R, insets are also dispatched through
 * InsetsSupport and a fresh apply pass is requested after each change. lastInsets is the only
 * state, and it is what ends the loop that this re-request would otherwise start.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final OnInsetsListener listener;
    /**
     * Previous insets.
     */
    public InsetsCompat lastInsets;

    public InsetsListenerWrapper(View view, OnInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        InsetsCompat hv = InsetsCompat.from(insets, v);
        int apiVersion = Build.VERSION.SDK_INT;
        OnInsetsListener listener = this.listener;
        if (apiVersion < Build.VERSION_CODES.R) {
            InsetsSupport.dispatchLegacy(insets, this.view);
            // When the insets equal the previous ones, the listener still runs, but lastInsets is
            // kept and no new pass is requested, so the re-request below causes at most one
            // repeat.
            if (hv.equals(this.lastInsets)) {
                InsetsCompat hv2 = listener.onApplyInsets(v, hv);
                return hv2.toWindowInsets();
            }
        }
        this.lastInsets = hv;
        InsetsCompat insetsCompat = listener.onApplyInsets(v, hv);
        if (apiVersion >= Build.VERSION_CODES.R) {
            return insetsCompat.toWindowInsets();
        }
        // Read for its class initialization only
        WeakHashMap registry = TagRegistry.VIEW_TAGS;
        v.requestApplyInsets();
        return insetsCompat.toWindowInsets();
    }
}
