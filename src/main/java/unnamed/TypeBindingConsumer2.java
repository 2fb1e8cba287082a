/*
 * Singleton Consumer3 whose accept always throws, NullPointerException for a null first argument
 * and ClassCastException otherwise. Class loading registers a TypeKey binding nested three deep
 * with tags 1, 2 and 3.
 */
package unnamed;

public final class TypeBindingConsumer2 implements Consumer3 {
    public static final TypeBindingConsumer2 INSTANCE = new TypeBindingConsumer2();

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
