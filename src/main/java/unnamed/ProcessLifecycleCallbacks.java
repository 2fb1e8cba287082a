/*
 * Application-wide activity callbacks that update counters on a shared ProcessLifecycleTracker and
 * register a PostEventCallbacks for each activity before it is created. Pause and stop decrement
 * resumedCount and startedCount, and reaching zero either schedules a delayed check or emits
 * ON_STOP.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessLifecycleCallbacks extends ActivityCallbacks {

    final ProcessLifecycleTracker owner;

    /**
     * Receives activity callbacks so the tracker can observe the process lifecycle.
     *
     * @param owner process lifecycle dispatcher
     */
    public ProcessLifecycleCallbacks(ProcessLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Forces ReportFragment's class initialization
            int marker = ReportFragment.initMarker;
            // Below Q the report fragment must already be attached under this tag, because its
            // delegate field is set without a null check.
            Object fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) fragment).delegate = owner.reportDelegate;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProcessLifecycleTracker dispatchRunnable = owner;
        // The last pause does not act at once; delayedCheck runs through the handler after 700 ms.
        if (--dispatchRunnable.resumedCount == 0) {
            Handler handler = dispatchRunnable.handler;
            handler.postDelayed(dispatchRunnable.delayedCheck, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        PermissionChecks.registerCallbacks(activity, new PostEventCallbacks(owner));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProcessLifecycleTracker tracker = owner;
        // The decrement always runs; ON_STOP is sent only when the count reaches 0 and pendingStop
        // is set, and stopped lets the next first start send ON_START.
        if (--tracker.startedCount == 0 && tracker.pendingStop) {
            tracker.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            tracker.stopped = true;
        }
    }
}
