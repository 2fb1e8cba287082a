/*
 * Singleton whose verifyCast never returns normally; with any non-null target it throws
 * ClassCastException. Class loading registers a TypeKey binding nested nine deep, the innermost
 * carrying ProtobufTag 1 and the outer layers tagged 2 through 9.
 */
package unnamed;

public final class SafeCastChecker implements Consumer3 {
    public static final SafeCastChecker INSTANCE = new SafeCastChecker();

    static {
        TypeRegistry.register(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, TypeRegistry.tagged(TypeRegistry.bind(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void verifyCast(Object target, Object source) {
        if(target == null) {
            AdapterValue value = (AdapterValue)source;
            throw null;
        }
        throw new ClassCastException();
    }
}
