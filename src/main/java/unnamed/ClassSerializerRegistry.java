/*
 * On class load, registers one type chain with TypeChains and exposes a shared singleton INSTANCE.
 * The chain nests TypeKey links three deep: the innermost carries ProtobufTag(1), and the
 * enclosing nestKey calls take levels 2 and 3.
 */
package unnamed;

public final class ClassSerializerRegistry implements Consumer3 {
    public static final ClassSerializerRegistry INSTANCE = new ClassSerializerRegistry();

    static {
        Class<TypeKey> innermost = TypeKey.class;
        Class<TypeKey> second = TypeKey.class;
        TypeChains.register(TypeChains.linkKey(TypeKey.class, TypeChains.nestKey(
                TypeChains.linkKey(second, TypeChains.nestKey(TypeChains.linkKey(innermost, new ProtobufTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
