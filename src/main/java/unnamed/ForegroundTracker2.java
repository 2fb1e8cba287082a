/*
 * Forwards activity pause and resume lifecycle events to a ForegroundListener, so the listener
 * hears of every pause or resume of any activity once this is registered with an Application. The
 * other callbacks only null-check their arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundTracker2 implements Application.ActivityLifecycleCallbacks {
    public final ForegroundListener observer;

    public ForegroundTracker2(ForegroundListener foregroundListener) {
        // getClass() throws NullPointerException on a null listener, so a missing listener fails
        // at construction rather than at the first lifecycle event.
        foregroundListener.getClass();
        this.observer = foregroundListener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        this.observer.notifyPaused();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        this.observer.notifyResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
