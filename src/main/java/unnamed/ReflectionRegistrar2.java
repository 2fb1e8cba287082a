/*
 * When the class is first initialized, it registers a nested class mapping for RegisteredType with
 * TypeRegistry. It also provides a Consumer3 whose accept never returns normally.
 */
package unnamed;

public final class ReflectionRegistrar2 implements Consumer3 {
    public static final ReflectionRegistrar2 INSTANCE = new ReflectionRegistrar2();

    static {
        Class<RegisteredType> SerialDescriptor2 = RegisteredType.class;
        Class<RegisteredType> SerialDescriptor = SerialDescriptor2;
        // The mapping is built from the inside out: ClassMapping(1) is bound to RegisteredType,
        // nested at level 2, bound again, nested at level 3, bound once more, and then registered.
        TypeRegistry.register(TypeRegistry.bind(SerialDescriptor2, TypeRegistry.nest(TypeRegistry.bind(SerialDescriptor, TypeRegistry.nest(TypeRegistry.bind(SerialDescriptor2, new ClassMapping(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // A null value casts context to AdapterValue and then throws a NullPointerException; any
        // other value throws a ClassCastException.
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
