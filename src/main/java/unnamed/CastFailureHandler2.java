/*
 * Supplies a shared Consumer3 whose accept call ends in an exception on every path; loading the
 * class also runs a RegisteredType registration through TypeRegistry.
 */
package unnamed;

public final class CastFailureHandler2 implements Consumer3 {
    public static final CastFailureHandler2 INSTANCE = new CastFailureHandler2();

    static {
        Class<RegisteredType> cls = RegisteredType.class;
        TypeRegistry.r(TypeRegistry.l(cls, TypeRegistry.p(TypeRegistry.l(cls, TypeRegistry.p(TypeRegistry.l(cls, new ClassMapping(1)), 2)), 3)));
    }

    @Override // unnamed.Consumer3
    public final void accept(Object obj, Object cast_failure) {
        // A null first argument ends in a NullPointerException from throw null, after casting the
        // second argument to AdapterValue.
        if (obj == null) {
            AdapterValue value = (AdapterValue) cast_failure;
            throw null;
        }
        throw new ClassCastException();
    }
}
