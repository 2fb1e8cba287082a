/*
 * Wraps an error text in a MalformedInputException with input length zero, so getMessage returns
 * exactly the stored text.
 */
package unnamed;

import java.nio.charset.MalformedInputException;

public final class ErrorMessageException extends MalformedInputException {

    public final String message;

    public ErrorMessageException(final String message) {
        super(0);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
