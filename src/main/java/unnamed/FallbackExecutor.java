/*
 * Forwards tasks to a delegate executor. If the delegate rejects a task, the rejection is logged
 * and the task is dropped rather than thrown.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final ErrorLogger logger;

    public FallbackExecutor(Executor delegate, ErrorLogger logger) {
        this.delegate = delegate;
        this.logger = logger;
    }

    @Override
    public final void execute(final Runnable command) {
        try {
            delegate.execute(command);
        } catch (RejectedExecutionException err) {
            logger.log(err);
        }
    }
}
