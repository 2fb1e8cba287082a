/*
 * Consumer3 whose accept never returns: a null value raises NullPointerException and any other
 * value raises ClassCastException. Class loading creates the single INSTANCE and registers a
 * four-level nested TypeRegistry binding of RegisteredType.
 */
package unnamed;

public final class NullCastGuard implements Consumer3 {

    public static final NullCastGuard INSTANCE;

    @Override
    public final void accept(final Object value, final Object target) {
        if (value == null) {
            ValueSink callback = (ValueSink) target;
            // The cast of target runs first, so a non-null target that is not a ValueSink throws
            // ClassCastException before throw null raises NullPointerException.
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        NullCastGuard guard = new NullCastGuard();
        INSTANCE = guard;
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.apply(TypeRegistry.bind(
            RegisteredType.class, TypeRegistry.apply(TypeRegistry.bind(RegisteredType.class, TypeRegistry.apply(
                TypeRegistry.bind(RegisteredType.class, new Arg(1)), 2)), 3)), 4)));

    }

}
