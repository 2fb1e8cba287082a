/*
 * Throwable that carries only a message string. Suppression and stack-trace capture are turned
 * off, and toString yields the bare message.
 */
package unnamed;

public final class MessageOnlyException extends Throwable {

    public final String message;

    public MessageOnlyException(String message) {
        // The superclass gets a null message, so getMessage returns null and only toString exposes
        // the text.
        super(null, null, false, false);
        this.message = message;
    }

    public final String toString() {
        return this.message;
    }
}
