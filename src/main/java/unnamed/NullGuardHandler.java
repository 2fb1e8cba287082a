/*
 * Registers RegisteredType with the type registry at load, and refuses every value it is given.
 */
package unnamed;

public final class NullGuardHandler implements Consumer3 {
    public static final NullGuardHandler INSTANCE = new NullGuardHandler();

    static {
        Class<RegisteredType> first = RegisteredType.class;
        Class<RegisteredType> second = RegisteredType.class;
        Class<RegisteredType> third = RegisteredType.class;
        TypeRegistry.seal(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withTag(TypeRegistry.bind(third, TypeRegistry.withTag(TypeRegistry.bind(second, TypeRegistry.withTag(TypeRegistry.bind(first, new Arg(1)), 2)), 3)), 4)));
    }

    /**
     * Never returns: null raises NullPointerException and anything else ClassCastException.
     */
    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
