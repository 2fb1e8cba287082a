package unnamed;

/**
 * Holds one value for its host; the kind says which. Kind 28: a touch event that ZoomImageView
 * reads back through value (WrappedProtoException passes it on unchanged).
 */
public class MotionEventHolder {
    public final Object value;
    public final byte kind;

    public MotionEventHolder(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
