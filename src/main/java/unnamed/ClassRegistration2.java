/*
 * Holds a single shared Consumer3 instance and, on class load, registers one nested type
 * descriptor with TypeRegistry.
 */
package unnamed;

public final class ClassRegistration2 implements Consumer3 {
    public static final ClassRegistration2 INSTANCE = new ClassRegistration2();

    static {
        // Built inside out: the innermost withType wraps new Arg(1), then each withIndex adds the
        // next index from 2 to 10 with a withType around it, and the outermost result is
        // registered once.
        TypeRegistry.register(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class,
                TypeRegistry.withIndex(TypeRegistry.withType(RegisteredType.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override // unnamed.Consumer3
    public final void bind(Object receiver, Object value) {
        // bind never returns: a null receiver casts value to AdapterValue and then throws null,
        // which raises NullPointerException, and any other receiver raises ClassCastException.
        if (receiver == null) {
            AdapterValue adapterValue = (AdapterValue) value;
            throw null;
        }
        throw new ClassCastException();
    }

}
