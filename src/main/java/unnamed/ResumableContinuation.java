/*
 * Continuation for SuspendingLoader.load. On resume it stores the result, sets the top bit of
 * label, and calls load again with the placeholder arguments 0L and null, passing itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingLoader owner;

    public ResumableContinuation(SuspendingLoader owner, ParentContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.load(0L, null, this);
    }
}
