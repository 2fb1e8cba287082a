package unnamed;

import java.io.InterruptedIOException;

/**
 * Decides whether a failed metadata parse may still leave a bare photo_metadata entry, so the
 * photo is not read again: only when the parser itself rejected a file that was read whole.
 */
public final class ReadFailures {
    private ReadFailures() {
    }

    /**
     * Not tolerable: an interruption, an Error, a read error of the stream itself, or a stream
     * that ended before the known positive size was read (a truncated read may parse next time).
     */
    public static boolean isTolerable(Throwable error, LimitedInputStream input, Long expectedSize) {
        if (error instanceof InterruptedIOException || error instanceof Error) {
            return false;
        }
        if (input.failed) {
            return false;
        }
        return !(input.endReached && expectedSize != null && input.totalRead < expectedSize);
    }
}
