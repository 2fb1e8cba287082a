/*
 * Keeps StateMachine.resume's intermediate values across a suspension; invokeSuspend stores the
 * result, sets label's sign bit and calls owner.resume with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends f91 {
    public StateMachine stateMachine;
    public PendingResult pendingResult;
    public Object tempValue;
    public Object result;
    public int label;
    public final StateMachine owner;

    public ResumeContinuation2(StateMachine stateMachine, f91 continuation) {
        super(continuation);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
