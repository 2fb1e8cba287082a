/*
 * A Consumer3 whose accept always throws: a ClassCastException for a non-null receiver, otherwise
 * by executing throw null. Its static initializer creates the singleton and registers a TypeKey
 * binding nested three levels deep with tags 1, 2 and 3.
 */
package unnamed;

public final class CastGuard implements Consumer3 {
    public static final CastGuard INSTANCE;

    static {
        INSTANCE = new CastGuard();
        Class class1 = TypeKey.class;
        Class class2 = TypeKey.class;
        TypeRegistry.register(TypeRegistry.bind(TypeKey.class,
                TypeRegistry.tagged(TypeRegistry.bind(class2,
                        TypeRegistry.tagged(TypeRegistry.bind(class1, new ProtobufTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        if (receiver == null) {
            AdapterValue adapterValue = (AdapterValue) argument;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
