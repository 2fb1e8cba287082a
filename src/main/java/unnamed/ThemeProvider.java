/*
 * Exposes a local key and resolves a ViewTreeOwner from the composer. It reads that key first, and
 * otherwise finds the owner of the view held in another local.
 */
package unnamed;

import android.view.View;

public abstract class ThemeProvider {
    public static final ResourceKey themeLocal;

    static {
        KeyMapper keyMapper = new KeyMapper((byte) 23);
        themeLocal = new ResourceKey(keyMapper, (byte) 0);
    }

    // Falls back to the owner attached to the current view when none is provided.
    public static ViewTreeOwner currentTheme(UiComposer composer) {
        ViewTreeOwner owner = (ViewTreeOwner) composer.readLocal(themeLocal);
        if (owner == null) {
            // Each branch opens a group with its own key, so the composer keeps the two paths
            // apart. The shared endGroup below closes whichever group was opened.
            composer.startGroup(1260197609);
            owner = ResultHelper.findViewTreeOwner((View) composer.readLocal(ComposeLocals.viewLocal));
        } else {
            composer.startGroup(1260196493);
        }
        composer.endGroup(false);
        return owner;
    }
}
