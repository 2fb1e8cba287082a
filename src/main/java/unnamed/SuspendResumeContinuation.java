/*
 * Holds a resumed value and a state word for a CoroutineOwner: invokeSuspend stores the value,
 * sets the top bit of state and passes itself back to the owner's execute, returning what that
 * returns.
 */
package unnamed;

public final class SuspendResumeContinuation extends f91 {
    public CoroutineOwner savedOwner;
    public Object result;
    public int state;
    public final CoroutineOwner owner;

    public SuspendResumeContinuation(final CoroutineOwner owner, final f91 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of state unchanged, so execute can read both.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
