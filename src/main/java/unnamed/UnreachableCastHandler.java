/*
 * A shared Consumer3 whose class initializer builds a nested TypeRegistry entry for TypeKey,
 * tagged innermost with ProtobufTag(1) and wrapped with indexes 2 and 3, and registers it. Its
 * accept ends by throwing on every input.
 */
package unnamed;

public final class UnreachableCastHandler implements Consumer3 {
    public static final UnreachableCastHandler INSTANCE = new UnreachableCastHandler();

    static {
        Class<TypeKey> keyClass = TypeKey.class;
        Class<TypeKey> keyClass2 = TypeKey.class;
        TypeRegistry.register(TypeRegistry.forClass(TypeKey.class,
                TypeRegistry.withIndex(TypeRegistry.forClass(keyClass2,
                        TypeRegistry.withIndex(TypeRegistry.forClass(keyClass, new ProtobufTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue value = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
