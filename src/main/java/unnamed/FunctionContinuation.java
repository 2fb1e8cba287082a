/*
 * Continuation for a suspend call on delegate: on resumption it stores the result, sets the sign
 * bit of label, and calls delegate.invoke again, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FunctionContinuation extends ContinuationImpl {
    public final SuspendFunction delegate;
    public Object result;
    public int label;

    public FunctionContinuation(SuspendFunction suspendFunction, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.delegate = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, 0.0F, null, this);
    }
}
