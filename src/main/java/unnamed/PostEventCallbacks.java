/*
 * Per-activity callbacks that report post-resume and post-start events to a shared
 * ProcessLifecycleTracker.
 */
package unnamed;

import android.app.Activity;

public final class PostEventCallbacks extends ActivityCallbacks {

    final ProcessLifecycleTracker owner;

    /**
     * Forwards post-resumed and post-started activity callbacks to the tracker.
     *
     * @param owner process lifecycle dispatcher
     */
    public PostEventCallbacks(ProcessLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        owner.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleTracker lifecycle = owner;
        int count = ++lifecycle.startedCount;
        // Only the first started activity after a dispatched stop emits ON_START, and clearing
        // stopped keeps later starts from repeating it.
        if (count == 1 && lifecycle.stopped) {
            lifecycle.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            lifecycle.stopped = false;
        }
    }
}
