/*
 * Consumer3 singleton whose accept never returns normally: a null first argument ends in
 * NullPointerException and any other value in ClassCastException.
 */
package unnamed;

public final class CastGuard3 implements Consumer3 {
    public static final CastGuard3 INSTANCE = new CastGuard3();

    static {
        Class<MappedType> cls = MappedType.class;
        // Runs once at class load and registers the MappedType mapping with TypeRegistry.
        TypeRegistry.r(TypeRegistry.l(MappedType.class, TypeRegistry.p(TypeRegistry.l(cls, new ClassMapping(1)), 2)));
    }

    @Override // unnamed.Consumer3
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        // any non-null value fails the cast to MappedType
        throw new ClassCastException();
    }
}
