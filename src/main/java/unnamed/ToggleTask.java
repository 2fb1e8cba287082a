package unnamed;

import com.bravazo.skyfolio.VideoActivity;

/**
 * The app's kind of ToggleTask (kind 2): the player's back navigation, run after the key event
 * that asked for it. Its library kinds (analytics consent, a number picker's repeat, an aspect
 * ratio update) stand in ToggleTaskLibraryCopy.
 */
public final class ToggleTask implements Runnable
{
    public final byte kind;
    public final Object target;
    public boolean enabled;
    
    public ToggleTask(final VideoActivity target, final boolean enabled) {
        this.kind = 2;
        this.target = target;
        this.enabled = enabled;
    }
    
    @Override
    public final void run() {
        ((VideoActivity)this.target).navigateBack(this.enabled);
    }
}
