/*
 * Registers a nested Element2 type description with TypeRegistry when the class loads, and keeps a
 * single instance. Its accept method never returns normally.
 */
package unnamed;

public final class TypeRegistration implements Consumer3 {

    public static final TypeRegistration INSTANCE;

    static {
        INSTANCE = new TypeRegistration();
        // Builds seven nested TypeRegistry.j calls on Element2: the innermost wraps Arg(1), and
        // each outer level passes through TypeRegistry.m with 2 up to 7 before TypeRegistry.r
        // receives the result.
        TypeRegistry.r(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, new Arg(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void accept(Object node, Object context) {
        // A null node ends in the NullPointerException from throw null, and any other node ends in
        // a ClassCastException.
        if(node == null) {
            AdapterValue value = (AdapterValue)context;
            throw null;
        }
        throw new ClassCastException();
    }
}
