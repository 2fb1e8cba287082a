/*
 * When the class loads, registers a three-level nested, tagged schema entry for SchemaType built
 * on ValueCodec(1). The shared instance's accept never returns normally: a null first argument
 * reaches throw null and so raises NullPointerException, and any other first argument raises
 * ClassCastException.
 */
package unnamed;

public final class NoOpConsumer implements Consumer3 {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    static {
        Class<SchemaType> type = SchemaType.class;
        Class<SchemaType> type2 = SchemaType.class;
        SchemaRegistry.register(SchemaRegistry.entry(SchemaType.class,
                SchemaRegistry.tagged(SchemaRegistry.entry(type2,
                        SchemaRegistry.tagged(SchemaRegistry.entry(type, new ValueCodec(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ClosedFileDescriptorException instance = (ClosedFileDescriptorException) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
