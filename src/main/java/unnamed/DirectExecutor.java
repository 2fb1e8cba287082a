/*
 * Runs each task at once on the calling thread and returns only after the task finishes.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(final Runnable runnable) {
        // A null task fails here with a NullPointerException, before anything runs.
        runnable.getClass();
        runnable.run();
    }

    @Override
    public final String toString() {
        return "DirectExecutor";
    }
}
