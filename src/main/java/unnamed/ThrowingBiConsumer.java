/*
 * Stateless singleton consumer whose accept always throws. Loading the class registers a nested
 * TypeRegistry binding.
 */
package unnamed;

public final class ThrowingBiConsumer implements Consumer3 {
    public static final ThrowingBiConsumer INSTANCE = new ThrowingBiConsumer();

    static {
        TypeRegistry.register(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, TypeRegistry.withIndex(TypeRegistry.bind(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            ConsumerTarget target = (ConsumerTarget) context;
            // A null value throws NullPointerException, but context is cast to ConsumerTarget
            // first, so an unmatched context gives ClassCastException instead.
            throw null;
        }
        // Any non-null value gives ClassCastException.
        throw new ClassCastException();
    }
}
