/*
 * A ValueEncoder that always throws: NullPointerException for a null value and ClassCastException
 * otherwise. Its static block builds a descriptor from FieldTag annotations nested with tags 1 to
 * 3.
 */
package unnamed;

public final class SingleCastFailureHandler implements ValueEncoder {
    public static final SingleCastFailureHandler INSTANCE = new SingleCastFailureHandler();

    static {
        DescriptorBuilder.build(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class, new FieldTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
