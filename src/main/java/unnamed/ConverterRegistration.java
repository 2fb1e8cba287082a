/*
 * On class load, registers a ClassMapping(1) wrapped in six ProtoField annotations, with tags 2
 * through 6 applied between them, innermost first. INSTANCE is the shared instance.
 */
package unnamed;

public final class ConverterRegistration implements Consumer3 {
    public static final ConverterRegistration INSTANCE = new ConverterRegistration();

    static {
        TypeRegistry.register(TypeRegistry.annotate(ProtoField.class,
                TypeRegistry.withTag(TypeRegistry.annotate(ProtoField.class,
                TypeRegistry.withTag(TypeRegistry.annotate(ProtoField.class,
                TypeRegistry.withTag(TypeRegistry.annotate(ProtoField.class,
                TypeRegistry.withTag(TypeRegistry.annotate(ProtoField.class,
                TypeRegistry.withTag(TypeRegistry.annotate(ProtoField.class, new ClassMapping(1)),
                2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object consumer, Object context) {
        if (consumer == null) {
            AdapterValue adapterValue = (AdapterValue) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
