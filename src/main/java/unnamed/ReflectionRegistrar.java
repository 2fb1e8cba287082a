/*
 * A shared two-argument consumer whose static initializer builds a descriptor from three nested
 * field annotations, tagged 2 and 3 around an inner annotation value of 1.
 */
package unnamed;

public final class ReflectionRegistrar implements Consumer3 {
    public static final ReflectionRegistrar instance = new ReflectionRegistrar();

    static {
        Class<FieldAnnotation> innerType = FieldAnnotation.class;
        Class<FieldAnnotation> middleType = FieldAnnotation.class;
        // The descriptor is built once, when the class is first initialized, for example on first
        // access to instance.
        DescriptorBuilder.build(DescriptorBuilder.annotate(FieldAnnotation.class, DescriptorBuilder.withTag(DescriptorBuilder.annotate(middleType, DescriptorBuilder.withTag(DescriptorBuilder.annotate(innerType, new AnnotationValue(1)), 2)), 3)));
    }

    // Never succeeds: a null value hits a bare throw, any other value is rejected.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
