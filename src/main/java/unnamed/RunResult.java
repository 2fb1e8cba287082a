package unnamed;

/**
 * The outcome of a task run: its result, or the error it ended with.
 */
public final class RunResult {
    private final Object result;
    private final Throwable error;

    public RunResult(Object result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public Object getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }

    public boolean failed() {
        return error != null;
    }
}
