/*
 * Pairs a deadline with a Future; timeoutTask, set after construction, is volatile so other
 * threads see its latest value.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHolder {
    public final long deadline;
    public final Future future;
    public volatile ScheduledFuture timeoutTask;

    public ScheduledTaskHolder(long deadline, Future future) {
        this.deadline = deadline;
        this.future = future;
    }
}
