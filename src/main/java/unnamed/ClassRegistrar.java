/*
 * Stateless singleton Consumer whose accept never returns normally: a null value throws
 * NullPointerException and any other value throws ClassCastException.
 */
package unnamed;

public final class ClassRegistrar implements Consumer {
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    @Override
    public final void accept(Object value, Object output) {
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) output;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Loading the class registers a RegisteredType binding built around Arg(1) and nested
        // twice, with index 2 and then index 3.
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, new Arg(1)), 2)), 3)));
    }
}
