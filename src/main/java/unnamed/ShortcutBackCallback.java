package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Back handling for a thumbnail screen opened from a folder shortcut: there is no album list
 * below it, so back runs the given action (which ends the screen) instead.
 */
public final class ShortcutBackCallback extends OnBackPressedCallback {
    public final Runnable action;
    public final ThumbnailActivity activity;

    public ShortcutBackCallback(Runnable action, ThumbnailActivity activity) {
        super(true);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        action.run();
    }
}
