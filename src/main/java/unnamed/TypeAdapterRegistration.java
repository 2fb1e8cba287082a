/*
 * Registers one nested chain of FieldTag bindings with TypeRegistry when the class is loaded, and
 * exposes a shared Consumer3 instance whose validateCast exits only by throwing.
 */
package unnamed;

public final class TypeAdapterRegistration implements Consumer3 {
    public static final TypeAdapterRegistration instance = new TypeAdapterRegistration();

    static {
        // The chain is built from the inside out: a ClassMapping(1) is bound to FieldTag, then
        // wrapped with 2, bound again, and so on through 4. The outermost binding is what gets
        // registered.
        TypeRegistry.register(TypeRegistry.bind(FieldTag.class, TypeRegistry.wrap(TypeRegistry.bind(FieldTag.class, TypeRegistry.wrap(TypeRegistry.bind(FieldTag.class, TypeRegistry.wrap(TypeRegistry.bind(FieldTag.class, new ClassMapping(1)), 2)), 3)), 4)));
    }

    /**
     * With a null first argument, the second is cast to AdapterValue before the throw. A non-null
     * first argument leads to a ClassCastException.
     */
    @Override // unnamed.Consumer3
    public final void validateCast(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
