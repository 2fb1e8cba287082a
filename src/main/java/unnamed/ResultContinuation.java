/*
 * Continuation for a suspending FlowHost call: it holds the resumed result and the fields saved
 * across suspension, and on resumption passes itself back to FlowHost.resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CoroutineJob currentCollector;
    public FlowValue currentItem;
    public FlowCollector currentFlow;
    public FlowHost cachedOwner;
    public final FlowHost owner;

    public ResultContinuation(FlowHost objectFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = objectFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Before re-entering, the top bit of label is set, which Kotlin suspend state machines
        // check to tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        FlowHost.resume(this.owner, null, this);
        // Whatever resume returns is dropped, and this frame always reports suspension.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
