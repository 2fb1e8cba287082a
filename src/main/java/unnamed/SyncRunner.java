package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs a task on the calling thread and keeps what it returned or threw (OutOfMemoryError too,
 * as a decode may run out of memory).
 */
public final class SyncRunner {
    private SyncRunner() {
    }

    public static RunResult runNow(Callable task) {
        try {
            return new RunResult(task.call(), null);
        } catch (Throwable t) {
            return new RunResult(null, t);
        }
    }
}
