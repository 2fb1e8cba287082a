/*
 * Suspension frame for StateMachine.acquire: its fields keep acquire's state across suspension,
 * and invokeSuspend sets the label's sign bit, stores the result and re-enters acquire with this
 * frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public StateMachine sourceState;
    public final StateMachine owner;
    public Object result;
    public int label;
    public Mutex mutex;
    public boolean flag;
    public StateContinuation(StateMachine _this, Continuation continuation) {
        super(continuation);
        this.owner = _this;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        label |= Integer.MIN_VALUE;
        this.result = result;
        return owner.acquire(false, this);
    }
}
