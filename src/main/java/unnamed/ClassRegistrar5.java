package unnamed;

/**
 * Loading this class registers the RegisteredType binding once, and INSTANCE is the only instance.
 */
public final class ClassRegistrar5 implements Consumer3 {

    public static final ClassRegistrar5 INSTANCE = new ClassRegistrar5();

    static {
        // The outer bind wraps the flagged binding of the same class.
        Class<RegisteredType> type = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withFlag(TypeRegistry.bind(type, new Arg(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object value2) {
        // Every call fails: a null receiver throws after the cast, any other one is rejected.
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) value2;
            throw null;
        }
        throw new ClassCastException();
    }
}
