/*
 * Registers a SchemaType descriptor when the class loads; accept never returns normally, throwing
 * NullPointerException for a null field and ClassCastException for anything else.
 */
package unnamed;

public final class ConstantSerializer implements Consumer3 {
    public static final ConstantSerializer INSTANCE = new ConstantSerializer();

    static {
        Class<SchemaType> type = SchemaType.class;
        TypeRegistry.register(TypeRegistry.create(SchemaType.class, TypeRegistry.wrap(TypeRegistry.create(type, new Arg(1)), 2)));
    }

    @Override
    public final void accept(Object field, Object tDataReader) {
        if (field == null) {
            AdapterValue dataReader = (AdapterValue) tDataReader;
            throw null;
        }
        throw new ClassCastException();
    }
}
