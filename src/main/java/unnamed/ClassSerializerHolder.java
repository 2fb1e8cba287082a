/*
 * Registers a nested RegisteredType description with indices 1 to 3 when the class loads. The
 * shared instance's accept always throws: after casting the second argument to AdapterValue when
 * the first is null, otherwise ClassCastException.
 */
package unnamed;

public final class ClassSerializerHolder implements Consumer3 {
    public static final ClassSerializerHolder INSTANCE = new ClassSerializerHolder();

    static {
        TypeRegistry.register(TypeRegistry.describe(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.describe(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.describe(RegisteredType.class, new Arg(1)), 2)), 3)));
    }

    @Override
    public void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue value = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
