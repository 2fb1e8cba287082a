package unnamed;

import android.os.SystemClock;

/**
 * Times the image loads of the pools (album covers, prefetches): begin is called when a load starts
 * on its pool thread with the time it was submitted, end when it finishes, so the time spent queued
 * counts too. Loads that took a second or more are logged.
 */
public final class Tracer {
    public static final long SLOW_MILLIS = 1000L;

    private Tracer() {
    }

    public static TaskState2 begin(long submittedAtElapsedRealtime, ImageLoadTask task) {
        return new TaskState2(submittedAtElapsedRealtime, task);
    }

    public static void end(TaskState2 state) {
        long elapsed = SystemClock.elapsedRealtime() - state.submittedAtElapsedRealtime;
        if (elapsed >= SLOW_MILLIS) {
            Logger6.debug("Slow image load: " + elapsed + " ms for " + state.task.getClass().getSimpleName()
                    + (state.task.isCancelled() ? " (cancelled)" : ""));
        }
    }
}
