/*
 * Adds no behavior: it passes its object and byte unchanged to the MotionEventHolder constructor.
 */
package unnamed;

public final class WrappedProtoException extends MotionEventHolder {
    public WrappedProtoException(Object obj, byte b) {
        super(obj, b);
    }
}
