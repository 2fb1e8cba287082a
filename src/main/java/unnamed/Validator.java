/*
 * A singleton Consumer3 whose static block registers four nested TypeKey bindings, wrapped with
 * indexes 2, 3 and 4 around a ProtobufTag of 1. accept always throws: a null key throws a
 * NullPointerException, any other key a ClassCastException.
 */
package unnamed;

public final class Validator implements Consumer3 {
    public static final Validator INSTANCE = new Validator();

    static {
        TypeRegistry.register(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    @Override  // unnamed.Consumer3
    public final void accept(Object key, Object value) {
        if(key == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
