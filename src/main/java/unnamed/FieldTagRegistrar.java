/*
 * A single shared Consumer3 whose class initializer registers a nested chain of FieldTag bindings
 * with TypeRegistry. Its accept never completes normally: it throws for a non-null first argument,
 * and otherwise throws after casting the second argument to AdapterValue.
 */
package unnamed;

public final class FieldTagRegistrar implements Consumer3 {
    public static final FieldTagRegistrar INSTANCE = new FieldTagRegistrar();

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj != null) {
            throw new ClassCastException();
        } else {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
    }

    static {
        Class<FieldTag> lookupKey = FieldTag.class;
        Class<FieldTag> lookupKey2 = FieldTag.class;
        Class<FieldTag> lookupKey3 = FieldTag.class;
        Class<FieldTag> lookupKey4 = FieldTag.class;
        Class<FieldTag> lookupKey5 = FieldTag.class;
        Class<FieldTag> lookupKey6 = FieldTag.class;
        // Read inside out: FieldTag is bound to ClassMapping(1), then each enclosing withIndex
        // adds index 2 through 7 with another FieldTag binding, so seven bindings reach a single
        // register call.
        TypeRegistry.register(TypeRegistry.bind(FieldTag.class, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey6, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey5, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey4, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey3, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey2, TypeRegistry.withIndex(TypeRegistry.bind(lookupKey, new ClassMapping(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
