/*
 * Defers a stored task on the scheduler's scheduledExecutor and returns the resulting
 * ScheduledFuture. For kind 0 the task is treated as a Runnable and wrapped in an
 * ExecutorDispatchTask; for any other kind it is treated as a Callable and wrapped in a
 * RequestTask.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements SchedulableTask {

    public final byte kind;

    public final long delay;

    public final Executor2 scheduler;

    public final Object task;

    public final TimeUnit unit;

    public DelayedTask(Executor2 scheduler, Object task, long delay, TimeUnit unit, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(Callback3 callback) {
        switch (this.kind) {
            default:
                // If the stored task does not match the type its kind implies, the cast fails here
                // with ClassCastException, only when schedule is called.
                Callable<?> callable = (Callable<?>) task;
                return scheduler.scheduledExecutor.schedule(new RequestTask(scheduler, callable, callback, (byte) 0), delay, unit);
            case 0:
                Runnable runnable = (Runnable) task;
                return scheduler.scheduledExecutor.schedule(new ExecutorDispatchTask(scheduler, runnable, callback, (byte) 1), delay, unit);
        }
    }
}
