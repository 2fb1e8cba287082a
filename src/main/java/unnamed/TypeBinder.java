/*
 * Single shared consumer. Its static initializer builds a descriptor by nesting three TypeKey
 * annotations with two tags.
 */
package unnamed;

public final class TypeBinder
implements Consumer3 {
    public static final TypeBinder INSTANCE;

    static {
        INSTANCE = new TypeBinder();
        DescriptorBuilder.build(DescriptorBuilder.annotate(TypeKey.class, DescriptorBuilder.tag(DescriptorBuilder.annotate(TypeKey.class, DescriptorBuilder.tag(DescriptorBuilder.annotate(TypeKey.class, new ClassReader(1)), 2)), 3)));
    }

    // No value of the bound type is expected; every call fails.
    @Override
    public final void accept(Object object, Object object2) {
        // The second argument is cast before anything is thrown, so a wrong type there gives
        // ClassCastException. A null first argument throws NullPointerException, and any other
        // first argument throws ClassCastException.
        if (object == null) {
            EncoderContext encoderContext = (EncoderContext)object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
