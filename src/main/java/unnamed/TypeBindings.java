/*
 * Holds one shared instance and, when the class is first initialized, registers a single ValueType
 * binding built by nesting eleven bind calls.
 */
package unnamed;

public final class TypeBindings implements Consumer3 {
    public static final TypeBindings INSTANCE = new TypeBindings();

    static {
        // The innermost bind wraps ProtobufTag(1). Each chain pairs the previous bind with the
        // next number from 2 to 11 and is bound again, and only the outermost result is
        // registered.
        TypeRegistry.register(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class,
                TypeRegistry.chain(TypeRegistry.bind(ValueType.class, new ProtobufTag(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue value = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
