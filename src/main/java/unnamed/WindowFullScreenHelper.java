/*
 * Switches the window's navigation bar between light and dark styling by editing window flags and
 * the decor view's visibility bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowFullScreenHelper extends dl8 {
    public WindowFullScreenHelper(Window window) {
        super(window);
    }

    // 0x10 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    @Override
    public final void d(boolean light) {
        Window window = this.a;
        if (light) {
            // Light mode swaps two window flags before setting the bit. For example, visibility
            // 0x3 becomes 0x13.
            window.clearFlags(0x8000000);
            window.addFlags(0x80000000);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
            return;
        }
        // Dark mode only clears the bit, so 0x13 becomes 0x3. The window flags are left as they
        // are.
        View decorView2 = window.getDecorView();
        decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~0x10);
    }
}
