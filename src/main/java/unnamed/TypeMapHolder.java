/*
 * Singleton Consumer3 whose class initializer registers RegisteredType with TypeRegistry through
 * nested bind and withOrdinal calls.
 */
package unnamed;

public final class TypeMapHolder implements Consumer3 {
    public static final TypeMapHolder INSTANCE = new TypeMapHolder();

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Six bind calls on RegisteredType nest around Arg(1), and withOrdinal adds ordinals 2
        // through 6 from the inside out; the outermost result goes to TypeRegistry.build once, at
        // class load.
        TypeRegistry.build(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withOrdinal(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withOrdinal(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withOrdinal(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withOrdinal(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withOrdinal(TypeRegistry.bind(RegisteredType.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
