/*
 * Runs a two-argument block as the body of a continuation, using label as a small state machine.
 * State 0 starts the block with completion and this continuation, and state 1 returns the value it
 * is resumed with. Any later resume is reported as an already completed coroutine.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendBlockContinuation extends f91 {
    public final Continuation completion;
    public final Function2 block;
    public byte label;

    public SuspendBlockContinuation(Continuation continuation, ra1 coroutineContext, Function2 function2, Continuation continuation2) {
        super(continuation, coroutineContext);
        this.block = function2;
        this.completion = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.label;
        if (b != 0) {
            if (b == 1) {
                this.label = (byte) 2;
                ResultHelper.throwOnFailure(obj);
                return obj;
            }
            Preconditions2.throwIllegalState("This coroutine had already completed");
            return null;
        }
        // The label is advanced before the block runs, so a resume after the block suspends takes
        // the second branch instead of restarting it.
        this.label = (byte) 1;
        ResultHelper.throwOnFailure(obj);
        Function2 function2 = this.block;
        AnalyticsLogger.checkArity(2, function2);
        return function2.invoke(this.completion, this);
    }
}
