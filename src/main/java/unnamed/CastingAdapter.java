/*
 * Singleton Consumer3 whose class loading registers one nested key with TypeRegistry.build.
 */
package unnamed;

public final class CastingAdapter implements Consumer3 {

    public static final CastingAdapter INSTANCE = new CastingAdapter();

    static {
        // The key is built inside out: ProtobufTag(1) gets a TypeKey layer, then index 2, another
        // TypeKey, index 3, another TypeKey, index 4 and a final TypeKey layer.
        TypeRegistry.build(TypeRegistry.withKey(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.withKey(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.withKey(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.withKey(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        if (o == null) {
            final AdapterValue adapterValue = (AdapterValue) o2;
            throw null;
        }

        throw new ClassCastException();
    }
}
