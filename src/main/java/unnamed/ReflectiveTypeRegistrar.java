/*
 * Singleton Consumer3. Loading the class builds a three-level descriptor for TaggedFieldType, and
 * accept throws on every call.
 */
package unnamed;

public final class ReflectiveTypeRegistrar implements Consumer3 {
    public static final ReflectiveTypeRegistrar INSTANCE = new ReflectiveTypeRegistrar();

    // builds the nested field descriptor when the class is loaded
    static {
        Class<TaggedFieldType> innerType = TaggedFieldType.class;
        Class<TaggedFieldType> middleType = TaggedFieldType.class;
        // Nests three levels: tag 1 innermost, then numbered 2, then 3, each level annotated with
        // TaggedFieldType. The result is not stored.
        DescriptorBuilder.build(DescriptorBuilder.annotate(TaggedFieldType.class, DescriptorBuilder.number(DescriptorBuilder.annotate(middleType, DescriptorBuilder.number(DescriptorBuilder.annotate(innerType, new ProtobufTag(1)), 2)), 3)));
    }

    /**
     * A null first argument reaches throw null, which raises a NullPointerException; any other
     * argument raises a ClassCastException.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue value = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
