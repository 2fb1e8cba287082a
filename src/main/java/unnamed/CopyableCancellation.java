/*
 * Cancellation exception that keeps the job it belongs to and can produce a copy of itself with
 * the same message and job, chained to the original as its cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CopyableCancellation extends CancellationException implements ThrowableProvider {
    public final transient CoroutineJob job;

    public CopyableCancellation(String str, CoroutineJob coroutineJob) {
        super(str);
        this.job = coroutineJob;
    }

    @Override
    public final Throwable getThrowable() {
        CopyableCancellation copyableCancellation;
        String message = getMessage();
        // A null message becomes an empty string in the copy.
        if (message == null) {
            copyableCancellation = new CopyableCancellation("", this.job);
        } else {
            copyableCancellation = new CopyableCancellation(message, this.job);
        }
        copyableCancellation.initCause(this);
        return copyableCancellation;
    }
}
