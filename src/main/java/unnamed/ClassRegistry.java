/*
 * Registers RegisteredType bindings once, when the class is loaded, and exposes a single shared
 * instance as a Consumer3. The static block nests the bindings from the innermost ClassMapping(1)
 * outward, with indices 2 through 5, and then registers the result.
 */
package unnamed;

public final class ClassRegistry implements Consumer3 {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, new ClassMapping(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null first argument causes the second argument to be cast to AdapterValue before the
        // throw. A non-null first argument leads to a ClassCastException.
        if (obj == null) {
            AdapterValue value = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
