/*
 * A singleton Consumer3 whose static block registers, in TagRegistry, a TypeKey binding to
 * protobuf tag 1 with index 2. Its accept method never returns normally; every path ends by
 * throwing.
 */
package unnamed;

public final class ConstantCheck implements Consumer3 {
    public static final ConstantCheck INSTANCE;

    static {
        INSTANCE = new ConstantCheck();
        Class<TypeKey> clazz = TypeKey.class;
        TagRegistry.register(TagRegistry.bind(TypeKey.class, TagRegistry.withIndex(TagRegistry.bind(clazz, new ProtobufTag(1)), 2)));
    }

    @Override
    public final void accept(final Object key, final Object value) {
        if (key == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
