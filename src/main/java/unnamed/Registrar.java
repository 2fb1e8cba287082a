/*
 * Loading the class registers RegisteredType with TypeRegistry once. It does this by nesting
 * bindType and bindCount, starting from Arg(1) and applying counts 2 and 3.
 */
package unnamed;

public final class Registrar implements Consumer3 {
    public static final Registrar INSTANCE = new Registrar();

    static {
        TypeRegistry.register(TypeRegistry.bindType(RegisteredType.class, TypeRegistry.bindCount(TypeRegistry.bindType(RegisteredType.class, TypeRegistry.bindCount(TypeRegistry.bindType(RegisteredType.class, new Arg(1)), 2)), 3)));
    }

    @Override // Consumer3
    public final void accept(Object first, Object second) {
        // Not supported: every path ends in an exception.
        if (first == null) {
            AdapterValue adapterValue = (AdapterValue) second;
            // throw null raises NullPointerException. The cast on the line above runs first, so a
            // second argument that is not an AdapterValue gives ClassCastException instead.
            throw null;
        }
        throw new ClassCastException();
    }
}
