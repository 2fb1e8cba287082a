/*
 * FutureTask ordered by the index of the PrefetchTask it wraps; compareTo sorts in ascending
 * order, so index 3 comes before index 7, and equal indexes tie.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PrioritizedFutureTask extends FutureTask
        implements Comparable {
    public final long order;

    @Override
    public final int compareTo(final Object obj) {
        final PrioritizedFutureTask other = (PrioritizedFutureTask) obj;
        int n;
        if (this.order == other.order) {
            n = 0;
        } else if (this.order > other.order) {
            n = 1;
        } else {
            n = -1;
        }
        return n;
    }

    public PrioritizedFutureTask(final Runnable runnable, final Object o) {
        super(runnable, o);
        // The runnable must be a PrefetchTask, or this cast throws ClassCastException.
        this.order = ((PrefetchTask) runnable).index;
    }
}
