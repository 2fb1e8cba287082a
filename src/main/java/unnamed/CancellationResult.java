/*
 * Wraps the cause of a cancellation. When CancellationConfig.generateCauses is false, class
 * loading creates two shared instances with a null cause; when it is true, both static fields stay
 * null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationResult {
    public static CancellationResult NO_STACK_CANCELLED;
    public static CancellationResult NO_STACK_CANCELLED_BACKUP;
    /**
     * Null for the two shared instances created at class load.
     */
    public final Throwable cause;

    static {
        // shared instances exist only when causes are not generated per cancellation
        if (CancellationConfig.generateCauses) {
            NO_STACK_CANCELLED = null;
            NO_STACK_CANCELLED_BACKUP = null;
        } else {
            NO_STACK_CANCELLED = new CancellationResult(null);
            NO_STACK_CANCELLED_BACKUP = new CancellationResult(null);
        }
    }

    public CancellationResult(CancellationException cause) {
        this.cause = cause;
    }
}
