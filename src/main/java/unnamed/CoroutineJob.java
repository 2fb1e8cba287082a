/*
 * Declares a job handle. It offers start, cancel and state queries, completion handlers that
 * return Disposable2, child listing and attachment, and awaitResult, which takes a continuation
 * argument.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;

public interface CoroutineJob extends ContextElementBase {
    Disposable2 invokeOnCompletion(Function1 handler);

    Object awaitResult(f91 continuation);

    boolean isActive();

    boolean isCancelled();

    void cancel(CancellationException cancellationException);

    Disposable2 registerHandler(boolean z, boolean z2, Function1 handler);

    cv6 getChildren();

    Slot attachChild(TaskBase taskBase);

    boolean start();

    CancellationException getCancellationCause();
}
