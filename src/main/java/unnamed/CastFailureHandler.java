/*
 * A ValueEncoder that never encodes anything. A null value reaches throw null and so raises
 * NullPointerException, and any other value raises ClassCastException. At class load, the static
 * block passes DescriptorBuilder.build a chain of FieldTag annotations nested with tags 1 through
 * 6.
 */
package unnamed;

public final class CastFailureHandler implements ValueEncoder {
    public static final CastFailureHandler INSTANCE = new CastFailureHandler();

    static {
        DescriptorBuilder.build(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class,
                DescriptorBuilder.withTag(DescriptorBuilder.annotate(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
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
