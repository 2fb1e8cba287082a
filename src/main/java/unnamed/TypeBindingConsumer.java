/*
 * Consumer3 singleton whose accept never returns normally: a null first argument throws
 * NullPointerException, and anything else throws ClassCastException. Loading the class registers a
 * three-level TypeKey binding tagged 1, 2 and 3.
 */
package unnamed;

public final class TypeBindingConsumer implements Consumer3 {
    public static final TypeBindingConsumer INSTANCE = new TypeBindingConsumer();

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        StructualProjection.register(StructualProjection.bind(TypeKey.class, StructualProjection.tagged(StructualProjection.bind(TypeKey.class, StructualProjection.tagged(StructualProjection.bind(TypeKey.class, new ProtobufTag(1)), 2)), 3)));
    }
}
