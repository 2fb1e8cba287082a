package unnamed;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class AlwaysFailingBridge implements Consumer3 {
    public static final AlwaysFailingBridge INSTANCE = new AlwaysFailingBridge();

    static {
        Class<RecordType> type = RecordType.class;
        TypeRegistry.register(TypeRegistry.bind(RecordType.class, TypeRegistry.withIndex(TypeRegistry.bind(type, new FieldIndex(1)), 2)));
    }

    // Never succeeds: a null key ends in a NullPointerException, any other key in a ClassCastException.
    @Override
    public final void accept(Object key, Object value) {
        if (key == null) {
            RecordValue recordValue = (RecordValue) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
