package unnamed;

/**
 * Two-argument consumer whose calls always end in an exception.
 */
public final class ObjectAcceptor implements Consumer3 {
    public static final ObjectAcceptor INSTANCE = new ObjectAcceptor();

    static {
        TypeRegistry.register(TypeRegistry.entryOf(RegisteredType.class, new TypeFactory(1)));
    }

    /**
     * Throws a {@link NullPointerException} for a null receiver after casting the argument, and a
     * {@link ClassCastException} otherwise.
     *
     * @param receiver receiver object.
     * @param argument argument, cast to {@link AdapterValue} when the receiver is null.
     */
    @Override
    public final void accept(Object receiver, Object argument) {
        if (receiver == null) {
            // The cast runs before the throw, so a non-null argument that is not an AdapterValue
            // throws ClassCastException instead. A null argument passes the cast.
            AdapterValue adapter = (AdapterValue) argument;
            throw null;
        }
        throw new ClassCastException();
    }
}
