/*
 * Registers RegisteredType with TypeRegistry once, at class load, and exposes one shared encoder
 * instance. Every call to encode ends in an exception.
 */
package unnamed;

public final class RegisteredTypeConsumer implements ValueEncoder {
    public static final RegisteredTypeConsumer INSTANCE = new RegisteredTypeConsumer();

    static {
        Class<RegisteredType> cls = RegisteredType.class;
        Class<RegisteredType> cls2 = RegisteredType.class;
        // Three nested wrap calls on the same class, tagged 1, 2 and 3 from the inside out, are
        // combined into a single registration.
        TypeRegistry.register(TypeRegistry.wrap(RegisteredType.class, TypeRegistry.withTag(TypeRegistry.wrap(cls2, TypeRegistry.withTag(TypeRegistry.wrap(cls, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            // Throwing null raises NullPointerException. Any non-null value raises
            // ClassCastException below.
            throw null;
        }
        throw new ClassCastException();
    }
}
