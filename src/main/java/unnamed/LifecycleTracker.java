/*
 * Watches activity lifecycle callbacks to detect when the app comes to the foreground. A resume
 * cancels any pending pause task, and the first resume while resumed is false stamps startTime and
 * calls the tracker's listener. A pause posts a delayed DispatchRunnable3 on the main-thread
 * handler, replacing any earlier one. A quick pause followed by a resume therefore cancels that
 * task before it runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Static, so it is shared by every instance; the constructor sets it only while it is null.
     */
    public static Double startTime;
    public final Handler handler;
    public final ForegroundTracker tracker;
    /**
     * Nothing in this class sets it back to false, so onForeground fires here only once per
     * instance.
     */
    public boolean resumed;
    public final TrackerConfig config;
    public boolean paused;
    /**
     * Kept so a later pause or resume can remove it before it runs.
     */
    public DispatchRunnable3 pendingPause;
    
    public LifecycleTracker(final ForegroundTracker tracker, final TrackerConfig config) {
        super();
        this.tracker = tracker;
        this.config = config;
        this.handler = new Handler(Looper.getMainLooper());
        this.resumed = false;
        this.paused = true;
        if (LifecycleTracker.startTime == null) {
            LifecycleTracker.startTime = (double)System.currentTimeMillis();
        }
    }
    
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        this.paused = true;
        if (this.pendingPause != null) {
            this.handler.removeCallbacks(this.pendingPause);
        }
        // The 500 ms delay lets the next activity resume and cancel this first.
        this.handler.postDelayed(this.pendingPause = new DispatchRunnable3(this, (byte)25), 500L);
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
        new WeakReference<>(activity);
        this.paused = false;
        // The old value is read before being overwritten so the check below sees it.
        final boolean resumed = this.resumed;
        this.resumed = true;
        if (this.pendingPause != null) {
            this.handler.removeCallbacks(this.pendingPause);
        }
        // First resume since the tracker was last reset
        if (!resumed) {
            LifecycleTracker.startTime = (double)System.currentTimeMillis();
            this.tracker.listener.onForeground();
        }
    }
    
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
    }
}
