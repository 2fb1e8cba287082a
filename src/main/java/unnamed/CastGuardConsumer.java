/*
 * Stateless singleton consumer whose accept never returns normally; loading the class also
 * registers a nested TypeKey wrapper with TypeRegistry.
 */
package unnamed;

public final class CastGuardConsumer implements Consumer3 {
    public static final CastGuardConsumer INSTANCE = new CastGuardConsumer();

    static {
        // Built inside out: a TypeKey wrapper around ProtobufTag(1), tagged 2, wrapped again, and
        // so on up to tag 4.
        TypeRegistry.register(TypeRegistry.wrap(TypeKey.class, TypeRegistry.withTag(TypeRegistry.wrap(TypeKey.class, TypeRegistry.withTag(TypeRegistry.wrap(TypeKey.class, TypeRegistry.withTag(TypeRegistry.wrap(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    // Not supported: always throws
    @Override // unnamed.Consumer3
    public final void accept(Object obj, Object other) {
        if (obj == null) {
            CastGuard castGuard = (CastGuard) other;
            throw null;
        }
        throw new ClassCastException();
    }
}
