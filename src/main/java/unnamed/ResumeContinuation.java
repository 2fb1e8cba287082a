/*
 * Continuation that re-enters StateMachine.execute with itself on resumption. Before doing so it
 * stores the resumed value in result and sets the top bit of state, keeping the lower bits.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final StateMachine machine;

    public ResumeContinuation(StateMachine machine, ContinuationImpl continuation) {
        super(continuation);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.machine.execute(this);
    }
}
