/*
 * Serializer for a type with no values: it exposes a shared descriptor, and both serialize and
 * deserialize always throw SerializationError.
 */
package unnamed;

public final class NothingSerializer implements ObjectSerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingSerialDescriptor descriptor = NothingSerialDescriptor.INSTANCE;

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder2 decoder) {
        throw new SerializationError("'kotlin.Nothing' does not have instances");
    }

    @Override
    public void serialize(ValueEncoder encoder, Object obj) {
        throw new SerializationError("'kotlin.Nothing' cannot be serialized");
    }
}
