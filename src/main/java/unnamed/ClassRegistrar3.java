/*
 * Exposes one shared instance and registers a nested FieldTag entry when the class loads. accept
 * never returns normally: it either throws from the null-handler branch or throws
 * ClassCastException.
 */
package unnamed;

public final class ClassRegistrar3 implements Consumer3 {
    public static final ClassRegistrar3 instance = new ClassRegistrar3();

    static {
        // The innermost entry wraps FieldTagValue(1), and the two wrapping entries are given
        // ordinals 2 and then 3.
        TypeRegistry.register(TypeRegistry.createEntry(FieldTag.class, TypeRegistry.withOrdinal(TypeRegistry.createEntry(FieldTag.class, TypeRegistry.withOrdinal(TypeRegistry.createEntry(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public void accept(Object handler, Object feature) {
        if (handler == null) {
            AdapterValue adapter = (AdapterValue) feature;
            throw null;
        }
        throw new ClassCastException();
    }
}
