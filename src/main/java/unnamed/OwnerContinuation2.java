/*
 * Suspension state for TypedHolder.runCollect. The fields keep two ints, a collector and a saved
 * value across suspension.
 */
package unnamed;

public final class OwnerContinuation2 extends ContinuationBase {
    public int firstSavedInt;
    public int secondSavedInt;
    public SuspendCollector savedCollector;
    public SavedValue savedValue;
    public final TypedHolder owner;
    public Object result;
    public int resultState;

    public OwnerContinuation2(TypedHolder owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Stores the value the continuation resumed with and sets the sign bit of resultState before
     * handing this object back to runCollect. That way runCollect gets the saved fields, the
     * result and the flag together.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.runCollect(this);
    }
}
