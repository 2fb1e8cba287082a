/*
 * Singleton Consumer3 whose accept never returns normally: a non-null first argument raises
 * ClassCastException, and otherwise the throw null statement raises NullPointerException. Loading
 * the class registers a RegisteredType annotation chain tagged 1, 2 and 3.
 */
package unnamed;

public final class ThrowingClassCastHandler implements Consumer3 {
    public static final ThrowingClassCastHandler INSTANCE;

    static {
        ThrowingClassCastHandler instance = new ThrowingClassCastHandler();
        INSTANCE = instance;
        TypeRegistry.register(TypeRegistry.annotate(RegisteredType.class, TypeRegistry.withTag(TypeRegistry.annotate(RegisteredType.class, TypeRegistry.withTag(TypeRegistry.annotate(RegisteredType.class, new Arg(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj != null) {
            throw new ClassCastException();
        }
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
