/*
 * Provides a shared consumer whose write method throws on every path, and at class load registers
 * one nested schema definition for TypeKey through SchemaBuilder.
 */
package unnamed;

public final class ClassTokenRegistry implements Consumer3 {

    public static final ClassTokenRegistry INSTANCE = new ClassTokenRegistry();

    @Override
    public final void accept(Object object, Object valueEncoderContext) {
        write(object, valueEncoderContext);
    }

    /**
     * With a null object, the context is first cast to AdapterValue and then throw null raises
     * NullPointerException; any non-null object raises ClassCastException. No call returns
     * normally.
     */
    public final void write(Object object, Object valueEncoderContext) {
        if (object == null) {
            AdapterValue value = (AdapterValue) valueEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {

        Class<TypeKey> type;

        type = TypeKey.class;

        // The innermost field carries ProtobufTag(1), and each outer tagged call wraps the
        // previous field with the next number, 2 through 6. register runs once, when the class is
        // initialised.
        SchemaBuilder.register(SchemaBuilder.field(type,
                SchemaBuilder.tagged(SchemaBuilder.field(type,
                SchemaBuilder.tagged(SchemaBuilder.field(type,
                SchemaBuilder.tagged(SchemaBuilder.field(type,
                SchemaBuilder.tagged(SchemaBuilder.field(type,
                SchemaBuilder.tagged(SchemaBuilder.field(type, new ProtobufTag(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
