/*
 * Continuation state for one suspending call. It keeps the label, result, throwable and scope
 * across suspensions, and on resumption it re-enters SuspendHelper.run with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {

    // Receives the result of the suspended function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as resuming, so the re-entered function continues
        // from the saved state instead of starting over.
        label |= Integer.MIN_VALUE;
        return SuspendHelper.run(null, null, null, this);
    }

    public int label;
    public Object result;
    public Throwable throwable;
    public PanelBinding2 scope;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

}
