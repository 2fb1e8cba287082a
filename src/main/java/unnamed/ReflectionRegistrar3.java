/*
 * Registers a nested TypeKey structure with TypeRegistry when the class loads, built from
 * ProtobufTag(1) and the numbers 2 and 3. accept never returns: a null value throws
 * NullPointerException and any other value throws ClassCastException.
 */
package unnamed;

public final class ReflectionRegistrar3 implements Consumer3 {
    public static final ReflectionRegistrar3 INSTANCE = new ReflectionRegistrar3();

    static {
        TypeRegistry.r(
                TypeRegistry.k(TypeKey.class, TypeRegistry.o(TypeRegistry.k(TypeKey.class, TypeRegistry.o(TypeRegistry.k(TypeKey.class, new ProtobufTag(1)), 2)), 3))
        );
    }

    @Override
    public final void accept(Object value, Object descriptor) {
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) descriptor;
            throw null;
        }
        throw new ClassCastException();
    }
}
