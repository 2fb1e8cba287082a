/*
 * Unchecked exception offered with no arguments or with a message and cause.
 */
package unnamed;

public final class LoadException extends RuntimeException {
    public LoadException() {
        super();
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
