/*
 * Checked exception for a failed audio output write that keeps the numeric error code, which is
 * also put into its message, and a recoverable flag.
 */
package unnamed;

public final class AudioOutputException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioOutputException(final int errorCode, final boolean recoverable) {
        super(CaseConverter.withNumber(errorCode, "AudioOutput write failed: "));
        this.errorCode = errorCode;
        this.recoverable = recoverable;
    }
}
