/*
 * Serializer for Kotlin Int values: a single shared instance reads an int from the decoder and
 * boxes it, writes any Number by its int value, and reports a primitive INT descriptor.
 */
package unnamed;

public final class IntSerializer implements ObjectSerializer {
    public static final IntSerializer instance = new IntSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", KeyActionType.INT);

    @Override
    public final Object deserialize(Decoder2 decoder) {
        return Integer.valueOf(decoder.decodeInt());
    }

    @Override
    public final lv6 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(s52 encoder, Object value) {
        int intValue = ((Number) value).intValue();
        encoder.y(intValue);
    }
}
