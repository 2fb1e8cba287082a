/*
 * ValidatedType is registered once, in the static initializer, when the class is first used. It is
 * bound to a ClassMapping(1), given order 2, and then bound again under the same class before
 * registration.
 */
package unnamed;

public final class TypeValidator implements Consumer3 {
    public static final TypeValidator INSTANCE = new TypeValidator();

    static {
        Class<ValidatedType> type = ValidatedType.class;
        TypeRegistry.register(TypeRegistry.bind(ValidatedType.class,
                TypeRegistry.withOrder(TypeRegistry.bind(type, new ClassMapping(1)), 2)));
    }

    @Override
    public final void accept(Object data, Object value) {
        if (data == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
