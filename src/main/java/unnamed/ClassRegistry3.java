/*
 * Registers RegisteredType with TypeRegistry once, in the static initializer, and shares one
 * instance as a two-argument consumer.
 */
package unnamed;

public final class ClassRegistry3 implements Consumer3 {
    public static final ClassRegistry3 INSTANCE = new ClassRegistry3();

    static {
        Class<RegisteredType> c = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.of(RegisteredType.class, TypeRegistry.wrap(TypeRegistry.of(c, new Arg(1)), 2)));
    }

    @Override // unnamed.Consumer3
    public final void accept(Object obj, Object obj2) {
        // Not supported: every call ends in an exception
        if (obj == null) {
            // A null first argument ends in NullPointerException after this cast; any other first
            // argument gets ClassCastException.
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
