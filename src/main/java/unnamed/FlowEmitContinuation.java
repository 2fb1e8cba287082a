/*
 * Continuation that stores the resumed value in result and calls collector.emit again with itself,
 * so the suspended emit can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends f91 {
    public Object scratch;
    public int label;
    public final fm2 collector;
    public Object result;
    public fm2 flowBackup;

    public FlowEmitContinuation(fm2 collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
