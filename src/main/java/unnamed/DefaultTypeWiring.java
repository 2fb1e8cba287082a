/*
 * Singleton ValueEncoder whose static block builds a descriptor that nests four FieldTag
 * properties around ClassMapping(1), adding tags 2, 3 and 4 between them.
 */
package unnamed;

public final class DefaultTypeWiring implements ValueEncoder {
    public static final DefaultTypeWiring INSTANCE = new DefaultTypeWiring();

    static {
        DescriptorBuilder.build(DescriptorBuilder.withProperty(FieldTag.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(FieldTag.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(FieldTag.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(FieldTag.class, new ClassMapping(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object argument1, Object argument2) {
        // No value is supported: every call ends in an exception.
        if(argument1 == null) {
            // A second argument that is not an AdapterValue fails here with ClassCastException
            // before the NullPointerException from throw null.
            AdapterValue value = (AdapterValue)argument2;
            throw null;
        }

        throw new ClassCastException();
    }
}
