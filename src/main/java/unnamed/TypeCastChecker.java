/*
 * Registers RegisteredType bindings through TypeRegistry once when the class loads, and exposes a
 * single shared instance whose cast always throws.
 */
package unnamed;

public final class TypeCastChecker implements Consumer3
{
    public static final TypeCastChecker INSTANCE;
    
    static {
        INSTANCE = new TypeCastChecker();
        TypeRegistry.install(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, new ClassMapping(1)), 2)));
    }
    
    @Override
    public final void cast(final Object o, final Object o2) {
        // A null first argument casts the second to AdapterValue and then throws null, which
        // surfaces as a NullPointerException; any other input gets a ClassCastException.
        if (o == null) {
            final AdapterValue value = (AdapterValue) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
