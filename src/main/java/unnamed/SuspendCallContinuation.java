/*
 * Coroutine state for a suspending owner.call. invokeSuspend stores the resumed result, sets the
 * sign bit of label and calls owner.call again with this continuation, so the call resumes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public final SuspendCallOwner owner;
    public int label;

    public SuspendCallContinuation(SuspendCallOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, 0.0F, this);
    }
}
