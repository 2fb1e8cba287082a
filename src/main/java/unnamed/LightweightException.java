/*
 * Checked exception carrying a mode byte. Mode 1 keeps an empty stack trace, and other modes
 * record the trace normally.
 */
package unnamed;

public final class LightweightException extends Exception {
    public final byte mode;

    public LightweightException(byte b) {
        this.mode = b;
        // Throwable's constructor calls fillInStackTrace before mode is assigned, so that first
        // call sees mode 0 and records a trace. This strip clears it afterward.
        if (b == 1) {
            stripStackTrace();
        }
    }

    private final synchronized Throwable stripStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    // Mode 1 leaves the stack trace empty.
    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        switch (this.mode) {
            case 1:
                return stripStackTrace();
            default:
                return super.fillInStackTrace();
        }
    }
}
