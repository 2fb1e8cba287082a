/*
 * Registers a nested, tagged binding of RegisteredType once, when the class loads. accept on the
 * shared INSTANCE never returns normally.
 */
package unnamed;

public final class SerializerRegistry2 implements Consumer3 {
    public static final SerializerRegistry2 INSTANCE = new SerializerRegistry2();

    static {
        Class<?> promoCodeHelper8InstanceClass = RegisteredType.class;
        Class<?> promoCodeHelper8OuterClass = RegisteredType.class;
        // The innermost binding takes Arg(1), and each outer binding is tagged 2 and then 3.
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withTag(TypeRegistry.bind(promoCodeHelper8OuterClass, TypeRegistry.withTag(TypeRegistry.bind(promoCodeHelper8InstanceClass, new Arg(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object navigation, Object consumer) {
        // A null first argument reaches throw null, which raises NullPointerException. Any other
        // argument throws ClassCastException.
        if (navigation == null) {
            AdapterValue value = (AdapterValue) consumer;
            throw null;
        }
        throw new ClassCastException();
    }
}
