/*
 * Registers a binding for RegisteredType with TypeRegistry when the class loads; the singleton's
 * accept never returns normally, throwing on every input.
 */
package unnamed;

public final class ClassRegistration implements PairConsumer {
    public static final ClassRegistration INSTANCE = new ClassRegistration();

    static {
        Class<RegisteredType> type = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.withOption(TypeRegistry.bind(type, new Arg(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
