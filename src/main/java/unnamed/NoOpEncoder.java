/*
 * Loading the class registers an annotated TypeKey descriptor with TypeRegistry. accept never
 * returns normally: it throws NullPointerException for a null context and ClassCastException
 * otherwise.
 */
package unnamed;

public final class NoOpEncoder implements Consumer3 {
    public static final NoOpEncoder INSTANCE = new NoOpEncoder();

    static {
        Class<TypeKey> typeKey = TypeKey.class;
        TypeRegistry.register(TypeRegistry.annotate(TypeKey.class,
                TypeRegistry.indexed(TypeRegistry.annotate(typeKey, new ProtobufTag(1)), 2)));
    }

    @Override
    public final void accept(Object context, Object output) {
        if (context == null) {
            AdapterValue value = (AdapterValue) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
