/*
 * Each resume stores the value in result, sets the top bit of label and re-enters flow.collect
 * with a null collector and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends f91 {
    public Object result;
    public int label;
    public Collector collector;
    public final vl2 flow;

    public CollectContinuation(vl2 flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
