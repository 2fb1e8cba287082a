package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Kind-byte activity lifecycle listener. Kind 1: BackgroundWorkManager's; each time a screen of
 * the app starts, the schedule is checked again (account files may have changed meanwhile).
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final byte kind;

    public ActivityLifecycleListener(Application application, byte kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.kind == 1) {
            BackgroundWorkManager.scheduleUpdate();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
