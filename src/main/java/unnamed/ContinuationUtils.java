package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/** Ends a pending DLNA action's continuation once. */
public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    /** Resumes the continuation with the error, unless a result was already delivered. */
    public static void fail(AtomicBoolean delivered, CancellableContinuation<?> continuation, Throwable error) {
        if (delivered.compareAndSet(false, true) && continuation.isActive()) {
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }
}
