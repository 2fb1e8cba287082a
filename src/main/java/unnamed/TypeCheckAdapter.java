/*
 * Singleton Consumer3 whose accept never returns normally. Loading the class also registers
 * TypeKey with TypeRegistry.
 */
package unnamed;

public final class TypeCheckAdapter implements Consumer3 {
    public static final TypeCheckAdapter INSTANCE = new TypeCheckAdapter();

    public void accept(Object first, Object factory) {
        // A null first argument ends in a NullPointerException after factory is cast to
        // AdapterValue. Any other value throws ClassCastException.
        if (first == null) {
            AdapterValue value = (AdapterValue)factory;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Built inside out: TypeKey is added with ProtobufTag(1), then tagged 2 and added again,
        // and so on up to tag 5 and a fifth addClass. The result is registered once.
        TypeRegistry.register(TypeRegistry.addClass(TypeKey.class, TypeRegistry.withTag(TypeRegistry.addClass(TypeKey.class, TypeRegistry.withTag(TypeRegistry.addClass(TypeKey.class, TypeRegistry.withTag(TypeRegistry.addClass(TypeKey.class, TypeRegistry.withTag(TypeRegistry.addClass(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)), 5)));
    }
}
