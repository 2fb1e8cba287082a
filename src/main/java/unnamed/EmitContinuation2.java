/*
 * Holds the suspended state of FlowEmitter.emit, and on resume stores the incoming value in result
 * and calls emit again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation2 extends ContinuationImpl {
    public final FlowEmitter flow;
    public int label;
    public FlowCollector completion;
    public Object result;

    public EmitContinuation2(FlowEmitter flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower bits, before emit is re-entered with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
