/*
 * Reads the current window's bounds and insets from WindowManager and wraps them in the program's
 * own types. computeWindowMetrics joins both into one WindowMetrics. getCurrentWindowMetrics
 * exists only from API level 30, so every method needs that level.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class WindowMetricsHelper {
    public static final WindowMetricsHelper INSTANCE = new WindowMetricsHelper();

    public final InsetsCompat getWindowInsets(Context context) {
        context.getClass();
        // The insets come from the window's current metrics and are wrapped by InsetsCompat.of
        // with no view.
        WindowInsets windowInsets = context.getSystemService(WindowManager.class).getCurrentWindowMetrics()
                .getWindowInsets();
        windowInsets.getClass();
        return InsetsCompat.of(windowInsets, null);
    }

    public static Rect getCurrentBounds(Context context) {
        Rect bounds = context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        bounds.getClass();
        return bounds;
    }

    public static WindowMetrics computeWindowMetrics(Context context) {
        context.getClass();
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // Insets and bounds are taken from two separate getCurrentWindowMetrics calls.
        InsetsCompat insetsCompat = InsetsCompat.of(windowManager.getCurrentWindowMetrics().getWindowInsets(), null);
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        bounds.getClass();
        WindowBounds windowBounds = new WindowBounds(bounds);
        return new WindowMetrics(windowBounds, insetsCompat);
    }
}
