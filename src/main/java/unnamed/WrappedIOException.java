/*
 * Wraps an IOException as the cause of a fatal exception with a message.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends FatalException {
    public WrappedIOException(String str, IOException exception) {
        super(str, exception);
    }
}
