/*
 * A ValueEncoder singleton whose accept never returns normally; loading the class registers a
 * FieldTag entry with TypeRegistry.
 */
package unnamed;

public final class NoopTypeAdapter implements ValueEncoder {
    public static final NoopTypeAdapter INSTANCE = new NoopTypeAdapter();

    @Override
    public final void accept(Object receiver, Object encoder) {
        if (receiver == null) {
            AdapterValue value = (AdapterValue) encoder;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        TypeRegistry.register(TypeRegistry.entry(FieldTag.class, new FieldTagValue(1)));
    }
}
