/*
 * A LogFormatException subtype whose three constructors pass message, cause and the byte straight
 * to the superclass.
 */
package unnamed;

public final class MessageFormatException extends LogFormatException {
    public MessageFormatException(String str, byte b) {
        super(str, b);
    }

    public MessageFormatException(Throwable th, byte b) {
        super(th, b);
    }

    public MessageFormatException(String str, Throwable th, byte b) {
        super(str, th, b);
    }
}
