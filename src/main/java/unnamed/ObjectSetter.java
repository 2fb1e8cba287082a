package unnamed;

public final class ObjectSetter implements Consumer3 {

    public static final ObjectSetter INSTANCE = new ObjectSetter();

    static {
        // Runs once at class initialization, after INSTANCE has been created.
        TypeRegistry.register(TypeRegistry.of(ValueType.class,
                TypeRegistry.withTag(TypeRegistry.of(ValueType.class,
                        TypeRegistry.withTag(TypeRegistry.of(ValueType.class,
                                new ValueFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // Not supported: a null value fails after the context cast, any other value is rejected.
        if (value == null) {
            // A context that is not an EncoderContext fails here with ClassCastException.
            EncoderContext encoderContext = (EncoderContext) context;
            // Throwing null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
