package unnamed;

/** A failure raised while resuming a coroutine; the real failure is its cause. */
public final class CoroutineFailure extends RuntimeException {
    public final Throwable cause;

    public CoroutineFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
