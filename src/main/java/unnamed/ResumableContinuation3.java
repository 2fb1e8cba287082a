/*
 * Continuation frame for the owner's run method. On resume it stores the result, sets the top bit
 * of label, and re-enters run with this frame.
 */
package unnamed;

public final class ResumableContinuation3 extends ContinuationFrame {
    public PendingValue delegate;
    public Object result;
    public int label;
    public final SuspendingSource owner;

    public ResumableContinuation3(SuspendingSource source, ContinuationFrame frame) {
        super(frame);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
