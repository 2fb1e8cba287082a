/*
 * Singleton serializer whose static initializer registers a nested chain of DescriptorType
 * bindings with TypeRegistry, and whose serialize method never returns normally.
 */
package unnamed;

public final class DescriptorRegistry implements ClassCastingSerializer {
    public static final DescriptorRegistry INSTANCE = new DescriptorRegistry();

    public DescriptorRegistry() {
    }

    static {
        // Built inside out: a TypeAdapter(1) is bound to DescriptorType, and each outer step wraps
        // the previous binding with withIndex and the next index, counting up to 10, before
        // binding it again.
        TypeRegistry.register(
                TypeRegistry.bind(DescriptorType.class,
                        TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                        TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                        TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                                TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                                        TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                                                TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class,
                                                                                        TypeRegistry.withIndex(TypeRegistry.bind(DescriptorType.class, new TypeAdapter(1)
                                                                                        ), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public final void serialize(Object value, Object target) {
        // throw null raises NullPointerException; the cast before it raises ClassCastException
        // first if target is not a Cast.
        if (value == null) {
            Cast cast = (Cast) target;
            throw null;
        }
        // Any non-null value ends here.
        throw new ClassCastException();
    }
}
