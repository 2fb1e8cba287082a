/*
 * Handles focus changes with behavior chosen by a kind code fixed at construction. Kinds 0 to 3
 * treat the target as an IAPActivity and, only when the view gains focus, select options 3, 0, 1
 * and 2 respectively. Any other kind treats the target as an AlbumTabBar and recolors its tabs on
 * every change, whether focus is gained or lost. The target's runtime type must match the kind, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.IAPActivity;

public final class IapFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;

    public IapFocusListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.kind;
        Object obj = this.target;
        // Example: kind 2 gaining focus calls selectOption(1); losing focus does nothing.
        switch (i) {
            case 0: {
                IAPActivity activity = (IAPActivity) obj;
                int selected = IAPActivity.selectedOption;
                if (hasFocus) {
                    activity.selectOption(3);
                }
                return;
            }
            case 1: {
                IAPActivity activity = (IAPActivity) obj;
                int selected = IAPActivity.selectedOption;
                if (hasFocus) {
                    activity.selectOption(0);
                }
                return;
            }
            case 2: {
                IAPActivity activity = (IAPActivity) obj;
                int selected = IAPActivity.selectedOption;
                if (hasFocus) {
                    activity.selectOption(1);
                }
                return;
            }
            case 3: {
                IAPActivity activity = (IAPActivity) obj;
                int selected = IAPActivity.selectedOption;
                if (hasFocus) {
                    activity.selectOption(2);
                }
                return;
            }
            default: {
                // Runs on focus loss too, using the local tab read from the tab bar's context.
                AlbumTabBar tabBar = (AlbumTabBar) obj;
                tabBar.updateTabColors(AlbumViewUtils.getLocalTab(tabBar.context));
                return;
            }
        }
    }
}
