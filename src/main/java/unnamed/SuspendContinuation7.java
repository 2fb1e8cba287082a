/*
 * Continuation frame for a suspending call in ya6. On resumption it stores the result, sets the
 * sign bit of label and calls owner.b again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation7 extends ContinuationImpl {
    public final ya6 owner;
    public Object result;
    public int label;
    public a15 frame;

    public SuspendContinuation7(ya6 ya6, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ya6;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(this);
    }
}
