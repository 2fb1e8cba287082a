/*
 * Registers TypeKey as a root tagged with ProtobufTag(1) at load time, then seals it.
 */
package unnamed;

public final class TypeRegistrationHandler implements Consumer3 {
    public static final TypeRegistrationHandler INSTANCE = new TypeRegistrationHandler();

    static {
        TypeRegistry.seal(TypeRegistry.bindRoot(TypeKey.class, new ProtobufTag(1)));
    }

    /**
     * Never returns normally: null throws NullPointerException, anything else ClassCastException.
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
