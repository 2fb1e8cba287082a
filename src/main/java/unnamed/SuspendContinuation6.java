/*
 * Holds the resume state of a suspending call: L$0 to L$2 keep values across suspension, and label
 * keeps the resume point. invokeSuspend stores the incoming result and sets label's sign bit,
 * leaving its low bits unchanged. It then re-enters function with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation6 extends ContinuationImpl {

    public SuspendFunction L$0;
    public SuspendState L$1;
    public ResultHolder L$2;
    public Object result;
    public int label;
    public final SuspendFunction function;

    public SuspendContinuation6(SuspendFunction function, ContinuationImpl continuation) {
        super(continuation);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.function.invoke(null, this);
    }

}
