/*
 * Runs submitted tasks one after another on a delegate executor. A queue, a run state and a run
 * counter are shared, all guarded by the queue's lock. A submission normally wraps the task,
 * queues it and hands the drainer to the delegate. When the state shows a drain already queued or
 * running, the task is only appended.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    public final QueueWorker drainer = new QueueWorker(this);
    public final ArrayDeque queue = new ArrayDeque();
    public int runState = 1;
    public long runCount = 0;

    public SequentialExecutor(Executor delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable task) {
        Checks.checkNotNull(task);
        long oldRunCount;
        RunnableWrapper wrapped;
        synchronized (this.queue) {
            int i = this.runState;
            // In states 3 and 4 the task is queued as given, not wrapped, and no further drainer
            // is submitted.
            if (i == 4 || i == 3) {
                this.queue.add(task);
                return;
            }
            oldRunCount = this.runCount;
            wrapped = new RunnableWrapper(task, (byte) 1);
            this.queue.add(wrapped);
            this.runState = 2;
        }
        try {
            this.delegate.execute(this.drainer);
        } catch (RuntimeException | Error t) {
            synchronized (this.queue) {
                int i2 = this.runState;
                // On failure the wrapper is removed only if the state is still 1 or 2. A
                // RejectedExecutionException is swallowed only when the wrapper is no longer in
                // the queue; any other throwable, or a removed wrapper, is rethrown.
                boolean removed = (i2 == 1 || i2 == 2) && this.queue.removeLastOccurrence(wrapped);
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
                return;
            }
        }
        // An unlocked check skips the locked step once the state has already left 2.
        if (this.runState != 2) {
            return;
        }
        synchronized (this.queue) {
            // Moves to state 3 only if the counter still equals the value read before submission
            // and the state is still 2.
            if (this.runCount == oldRunCount && this.runState == 2) {
                this.runState = 3;
            }
        }
    }

    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + String.valueOf(this.delegate) + "}";
    }
}
