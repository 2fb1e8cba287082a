/*
 * Continuation frame for FontRepository.load. On resume it stores the result, sets the sign bit of
 * state, and calls load again with itself as the last argument.
 */
package unnamed;

public final class SuspendInvoker extends f91 {
    public ContinuationState outer;
    public final FontRepository owner;
    public Object result;
    public int state;

    public SuspendInvoker(FontRepository fontRepository, f91 completion) {
        super(completion);
        this.owner = fontRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.load(null, null, null, this);
    }
}
