/*
 * Continuation frame that stores the resumed result, sets the sign bit of label and re-enters
 * SuspendFunctions.execute with itself as the frame.
 */
package unnamed;

public final class SuspendRunner extends SuspendFrame {
    public SuspendState state;
    public Object result;
    public int label;

    public SuspendRunner(Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SuspendFunctions.execute(null, null, this);
    }
}
