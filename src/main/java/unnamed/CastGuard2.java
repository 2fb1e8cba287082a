/*
 * Consumer3 singleton whose check always throws. Its static block registers a RegisteredType
 * binding nested four levels deep through TypeRegistry.
 */
package unnamed;

public final class CastGuard2 implements Consumer3 {
    public static final CastGuard2 INSTANCE = new CastGuard2();

    static {
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.annotate(TypeRegistry.bind(RegisteredType.class, TypeRegistry.annotate(TypeRegistry.bind(RegisteredType.class, TypeRegistry.annotate(TypeRegistry.bind(RegisteredType.class, new TagProperty(1)), 2)), 3)), 4)));
    }

    @Override
    public final void check(Object value, Object context) {
        // A null value first casts context to Cast, which throws ClassCastException for a non-Cast
        // context. It then throws null, which raises NullPointerException; any other value gets
        // ClassCastException.
        if (value == null) {
            Cast cast = (Cast) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
