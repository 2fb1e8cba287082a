/*
 * Registers a six-level nested chain of RegisteredType entries with TypeRegistry when the class
 * loads, and exposes one shared instance whose accept always throws.
 */
package unnamed;

public final class ClassRegistrar6 implements Consumer3 {
    public static final ClassRegistrar6 INSTANCE = new ClassRegistrar6();

    static {
        TypeRegistry.register(TypeRegistry.entry(RegisteredType.class,
                TypeRegistry.nested(TypeRegistry.entry(RegisteredType.class,
                TypeRegistry.nested(TypeRegistry.entry(RegisteredType.class,
                TypeRegistry.nested(TypeRegistry.entry(RegisteredType.class,
                TypeRegistry.nested(TypeRegistry.entry(RegisteredType.class,
                TypeRegistry.nested(TypeRegistry.entry(RegisteredType.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)));
    }

    // Never completes normally
    @Override
    public final void accept(Object first, Object second) {
        // A null first argument casts second, so a second that is not a RegistrationTarget throws
        // ClassCastException. Otherwise throw null raises a NullPointerException. Any non-null
        // first argument throws ClassCastException.
        if (first == null) {
            RegistrationTarget target = (RegistrationTarget) second;
            throw null;
        }
        throw new ClassCastException();
    }
}
