/*
 * Runtime exception carrying an HTTP status; the shorter constructors default to 400.
 */
package unnamed;

public class HttpStatusException extends RuntimeException {
    public final short statusCode;

    public HttpStatusException() {
        this(400, null, null);
    }

    public HttpStatusException(String message) {
        this(400, null, message);
    }

    public HttpStatusException(int statusCode, Exception cause, String message) {
        super(message, cause);
        // Stored as a short, so codes up to 32767 keep their value.
        this.statusCode = (short) statusCode;
    }
}
