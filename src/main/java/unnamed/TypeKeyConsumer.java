/*
 * Registers TypeKey with TypeRegistry once, at class load, and exposes one shared encoder
 * instance. Every call to encode ends in an exception.
 */
package unnamed;

public final class TypeKeyConsumer implements ValueEncoder {
    public static final TypeKeyConsumer INSTANCE = new TypeKeyConsumer();

    static {
        Class<TypeKey> cls = TypeKey.class;
        Class<TypeKey> cls2 = TypeKey.class;
        // Three nested wrapKey calls on the same class, tagged 1, 2 and 3 from the inside out, are
        // combined into a single registration.
        TypeRegistry.register(TypeRegistry.wrapKey(TypeKey.class, TypeRegistry.withKeyTag(TypeRegistry.wrapKey(cls2, TypeRegistry.withKeyTag(TypeRegistry.wrapKey(cls, new KeyFieldTag(1)), 2)), 3)));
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
