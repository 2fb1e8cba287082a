/*
 * Singleton consumer whose static initializer registers a six-level nested RegisteredType binding
 * once, when the class is first initialized.
 */
package unnamed;

public final class ReflectionRegistrar4 implements Consumer3 {
    public static final ReflectionRegistrar4 INSTANCE = new ReflectionRegistrar4();

    @Override
    public final void accept(Object t1, Object t2) {
        // Never returns normally: a null first argument reaches throw null, which throws
        // NullPointerException, and anything else throws ClassCastException.
        if (t1 == null) {
            AdapterValue adapterValue = (AdapterValue) t2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // The innermost bind wraps Arg(1), and each outer level binds it again and tags it with 2
        // through 6.
        TypeRegistry.register(
                TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
                TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
