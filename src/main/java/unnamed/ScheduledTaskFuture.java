/*
 * A future whose timing comes from the ScheduledFuture a TaskScheduler returns at construction,
 * scheduled with a Callback3 that refers back to this future. getDelay and compareTo read the
 * delegate, and onCancel passes cancellation on to it.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFuture extends FutureBase implements ScheduledFuture {
    public final ScheduledFuture delegate;

    @Override
    public final void onCancel() {
        Future f = this.delegate;
        Object v = this.result;
        // Passes true to the delegate's cancel only when result is a CancellationMarker with
        // mayInterrupt set. Any other result passes false.
        boolean interrupt = (!(v instanceof CancellationMarker) || !((CancellationMarker) v).mayInterrupt) ? false : true;
        f.cancel(interrupt);
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed other = (Delayed) obj;
        return delegate.compareTo(other);
    }

    @Override
    public final long getDelay(TimeUnit p0) {
        return delegate.getDelay(p0);
    }

    public ScheduledTaskFuture(TaskScheduler ts) {
        super();
        Callback3 runnable = new Callback3(this);
        ScheduledFuture f = ts.schedule(runnable);
        this.delegate = f;
    }
}
