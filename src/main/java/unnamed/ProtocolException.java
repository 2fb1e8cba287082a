/*
 * Checked exception carrying a numeric error code, optionally with a cause.
 */
package unnamed;

public final class ProtocolException extends Exception {
    public final short errorCode;

    public ProtocolException(String str, int i) {
        super(str);
        // The cast keeps only the low 16 bits, so 65537 becomes 1.
        this.errorCode = (short) i;
    }

    public ProtocolException(String str, int i, Throwable th) {
        super(str, th);
        this.errorCode = (short) i;
    }
}
