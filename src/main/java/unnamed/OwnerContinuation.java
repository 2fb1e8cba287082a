/*
 * Saved state for a suspended SuspendingTask.execute call. L$0 to L$2 and label hold locals and
 * the resume point, and invokeSuspend stores the resumed result and calls execute again with this
 * object.
 */
package unnamed;

public final class OwnerContinuation extends f91 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SuspendingTask this$0;

    public OwnerContinuation(SuspendingTask owner, f91 completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label before re-entering execute follows the Kotlin coroutine
        // pattern for marking a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
