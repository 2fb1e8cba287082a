/*
 * During class initialization it registers a MappedEntry binding built by nesting five binds
 * around ClassMapping(1), with tags 2 to 5; INSTANCE is the shared consumer.
 */
package unnamed;

public final class TypeMapperRegistry
implements Consumer3 {
    public static final TypeMapperRegistry INSTANCE = new TypeMapperRegistry();

    static {
        TypeRegistry.register(TypeRegistry.bind(MappedEntry.class,
                TypeRegistry.tag(TypeRegistry.bind(MappedEntry.class,
                        TypeRegistry.tag(TypeRegistry.bind(MappedEntry.class,
                                TypeRegistry.tag(TypeRegistry.bind(MappedEntry.class,
                                        TypeRegistry.tag(TypeRegistry.bind(MappedEntry.class, new ClassMapping(1)), 2)), 3)), 4)), 5)));
    }

    /**
     * Never returns normally: a null first argument reaches throw null, which throws
     * NullPointerException, and any other argument throws ClassCastException.
     */
    @Override
    public final void accept(Object object, Object object2) {
        if (object == null) {
            AdapterValue value = (AdapterValue) object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
