/*
 * At class load, registers a chain built from the inside out. TypeKey is first bound to
 * ProtobufTag(1), then wrapped in turn with 2 through 7, each result bound to TypeKey again. Only
 * the outermost of the seven bindings is passed to TypeRegistry.register.
 */
package unnamed;

public final class ModelTypeRegistry implements Consumer3 {
    public static final ModelTypeRegistry INSTANCE = new ModelTypeRegistry();

    static {
        TypeRegistry.register(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, TypeRegistry.wrap(TypeRegistry.bind(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void bind(Object key, Object value) {
        if (key == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
