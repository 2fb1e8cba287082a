package unnamed;

import java.io.InterruptedIOException;

/**
 * Tells a cancelled load from a failed one.
 */
public final class CancellationChecks {
    private CancellationChecks() {
    }

    /** An interrupted read counts as cancellation when the task was cancelled or the thread interrupted. */
    public static boolean isCancellation(InterruptedIOException e, ImageLoadTask task) {
        return (task != null && task.isCancelled()) || Thread.currentThread().isInterrupted();
    }
}
