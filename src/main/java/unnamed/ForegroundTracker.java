/*
 * Tracks which activities are started so it can tell when the app comes back to the foreground.
 * The started activities live in a Set held by the shared FlagHolder, and its enabled flag marks
 * that the app really left. When an activity starts, the set is empty and the flag is set,
 * MediaStoreHelper.invalidate runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.Set;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final PowerManager powerManager;
    public final FlagHolder tracker;

    public ForegroundTracker(FlagHolder foregroundTracker, PowerManager powerManager) {
        this.tracker = foregroundTracker;
        this.powerManager = powerManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Example: the last activity stops with the screen on and sets the flag. The next start then
     * finds an empty set and triggers invalidate.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        FlagHolder flagHolder = this.tracker;
        Set set = (Set) flagHolder.target;
        // Must be read before add, because the set is no longer empty afterwards.
        boolean startBackgroundSync = set.isEmpty() && flagHolder.enabled;
        set.add(activity);
        // Cleared on every start, so at most one invalidate follows each time the app leaves.
        flagHolder.enabled = false;
        if (startBackgroundSync) {
            MediaStoreHelper.invalidate();
        }
    }

    /**
     * The flag is set only when the last started activity stops outside a configuration change and
     * with the screen still interactive.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        boolean isChangingConfigurations = activity.isChangingConfigurations();
        PowerManager powerManager = this.powerManager;
        // With no PowerManager, a stop is never treated as screen-off.
        boolean screenOff = powerManager != null && !powerManager.isInteractive();
        FlagHolder flagHolder = this.tracker;
        Set set = (Set) flagHolder.target;
        if (set.remove(activity) && set.isEmpty() && !isChangingConfigurations && !screenOff) {
            flagHolder.enabled = true;
        }
    }
}
