/*
 * Exposes one process-wide scheduler that runs submitted tasks one at a time on a single thread
 * from SchedulerThreadFactory.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class ScheduledExecutors {

    public static final ScheduledExecutorService singleThreadScheduler;

    static {
        byte variant = 0;
        SchedulerThreadFactory threadFactory = new SchedulerThreadFactory(variant);
        singleThreadScheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

}
