/*
 * Continuation that, when resumed, stores the result, marks label, and calls coroutine.handle
 * again with two zero arguments and itself, returning whatever handle returns.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
    public Object result;

    public int label;

    public final SuspendingHandler coroutine;
    public SuspendingContinuation2(final SuspendingHandler coroutine, final ContinuationBase continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves label's lower bits
        // unchanged.
        label |= Integer.MIN_VALUE;
        return coroutine.handle(0L, 0L, this);
    }
}
