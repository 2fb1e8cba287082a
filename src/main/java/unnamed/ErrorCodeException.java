/*
 * An exception carrying a message and an integer code, both passed unchanged to CodedException.
 */
package unnamed;

public final class ErrorCodeException extends CodedException {
    public ErrorCodeException(String str, int code) {
        super(str, code);
    }
}
