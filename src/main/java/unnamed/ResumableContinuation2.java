/*
 * Holds the state for resuming Resumable2.initializeLayout: invokeSuspend stores the resumed value
 * and re-enters that method with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation2 extends ContinuationImpl {
    public SuspendAction L$0;
    public int label;
    public Object result;

    public ResumableContinuation2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells initializeLayout this call is a resumption using the
        // stored state.
        this.label |= Integer.MIN_VALUE;
        return Resumable2.initializeLayout(null, null, this);
    }
}
