/*
 * Protocol message exception with a fixed message for a field tag that carries an invalid wire
 * type.
 */
package unnamed;

public final class InvalidWireTypeException extends ProtocolMessageException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
