/*
 * Holds a shared singleton ValueEncoder whose static block builds a TypeRegistry chain on TypeKey
 * at class load.
 */
package unnamed;

public final class KeyTypeRegistrar implements ValueEncoder {
    public static final KeyTypeRegistrar INSTANCE = new KeyTypeRegistrar();

    static {
        // Chains the tags 1 to 4 on TypeKey and builds the result
        TypeRegistry.build(TypeRegistry.put(TypeKey.class, TypeRegistry.withTag(TypeRegistry.put(TypeKey.class, TypeRegistry.withTag(TypeRegistry.put(TypeKey.class, TypeRegistry.withTag(TypeRegistry.put(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object value) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            // Throwing null raises a NullPointerException, so accept never returns normally on
            // either path.
            throw null;
        }
        throw new ClassCastException();
    }
}
