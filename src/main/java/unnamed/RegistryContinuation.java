package unnamed;

/**
 * Keeps one suspended awaitResult call's locals across suspension; label records where execution
 * resumes.
 */
public final class RegistryContinuation extends SuspendFrame {
    public float left;
    public int label;
    public SourceState source;
    public FloatValue target;
    public Object result;
    public float top;

    public RegistryContinuation(ResumeCallback continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspending call that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes this frame so the resumed call restores its state from it.
        return SuspendOperations.awaitResult(null, 0.0F, 0.0F, null, null, null, this);
    }
}
