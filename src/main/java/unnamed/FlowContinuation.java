/*
 * Resumable state for FlowOwner.emit: it keeps the collector, a saved state and the resumed
 * result. On resumption it marks the label and hands itself back to the owner's emit.
 */
package unnamed;

public final class FlowContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public ValueCollector collector;
    public int savedState;
    public final FlowOwner owner;

    public FlowContinuation(FlowOwner owner, CompletionHandle continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
