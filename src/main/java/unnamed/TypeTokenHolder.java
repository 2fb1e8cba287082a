/*
 * Holds one shared instance whose class initializer registers a nested type chain with
 * TypeRegistry once; its accept never returns normally.
 */
package unnamed;

public final class TypeTokenHolder implements Consumer3 {
    public static final TypeTokenHolder INSTANCE = new TypeTokenHolder();

    static {
        Class<RegisteredType> first = RegisteredType.class;
        Class<RegisteredType> second = RegisteredType.class;
        Class<RegisteredType> third = RegisteredType.class;
        Class<RegisteredType> fourth = RegisteredType.class;
        // The chain is built inside out: withType(first, Arg(1)), then withIndex 2, withType,
        // index 3, and so on up to index 5, wrapped last by one more withType.
        TypeRegistry.register(TypeRegistry.withType(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.withType(fourth, TypeRegistry.withIndex(TypeRegistry.withType(third, TypeRegistry.withIndex(TypeRegistry.withType(second, TypeRegistry.withIndex(TypeRegistry.withType(first, new Arg(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null obj casts obj2, then throw null raises NullPointerException; any other obj gets a
        // ClassCastException.
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
