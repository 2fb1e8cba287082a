/*
 * Exposes one shared Consumer3 instance and, when the class is first loaded, registers a
 * TypeRegistry binding for TypeKey.
 */
package unnamed;

public final class ClassRegistrar2 implements Consumer3 {

    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    public ClassRegistrar2() {
    }

    @Override
    public final void accept(Object keyClass, Object adapterValue) {
        if (keyClass == null) {
            AdapterValue serializerBuilder = (AdapterValue) adapterValue;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The binding is built in two steps: a binding with ProtobufTag(1), then re-tagged with 2
        // and bound again.
        Class<TypeKey> key = TypeKey.class;
        TypeRegistry.register(
                TypeRegistry.bind(key,
                TypeRegistry.withTag(
                TypeRegistry.bind(key, new ProtobufTag(1)),
                2)));
    }
}
