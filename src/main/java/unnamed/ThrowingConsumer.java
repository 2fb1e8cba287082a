/*
 * Singleton ClassCastingSerializer. Loading the class registers a chain of TypeRegistry entries
 * for Element2, with ordinals 2, 3 and 4 wrapped around a ReflectionFactory2.
 */
package unnamed;

public final class ThrowingConsumer implements ClassCastingSerializer {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        TypeRegistry.register(TypeRegistry.of(Element2.class, TypeRegistry.withOrdinal(TypeRegistry.of(Element2.class, TypeRegistry.withOrdinal(TypeRegistry.of(Element2.class, TypeRegistry.withOrdinal(TypeRegistry.of(Element2.class, new ReflectionFactory2(1)), 2)), 3)), 4)));
    }

    @Override
    public final void checkCast(Object obj, Object obj2) {
        // A non-null first argument throws ClassCastException. Otherwise obj2 is cast to Cast and
        // throw null raises NullPointerException, so the method never returns normally.
        if (obj != null) {
            throw new ClassCastException();
        }
        Cast cast = (Cast) obj2;
        throw null;
    }
}
