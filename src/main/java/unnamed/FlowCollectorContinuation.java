/*
 * Continuation that stores the resumed result and re-enters the flow's emit with a null value,
 * passing itself back.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public Object savedState;
    public FlowEmitter savedFlow;
    public Object result;
    public int label;
    public final FlowEmitter flow;

    public FlowCollectorContinuation(FlowEmitter flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Keeps the low bits of label and sets its sign bit before re-entry.
        this.label |= Integer.MIN_VALUE;
        return flow.emit((Object)null, (Continuation)this);
    }
}
