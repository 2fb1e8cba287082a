/*
 * A shared consumer whose accept never completes normally: a null first argument ends in a
 * NullPointerException after casting the second to SetterTarget, and any other first argument ends
 * in a ClassCastException.
 */
package unnamed;

public final class TypeCheckedSetter implements Consumer3 {
    public static final TypeCheckedSetter INSTANCE = new TypeCheckedSetter();

    static {
        // Runs once, when the class is first loaded, before INSTANCE can be used.
        TypeRegistry.register(TypeRegistry.bind(ValueType.class, TypeRegistry.withIndex(TypeRegistry.bind(ValueType.class, TypeRegistry.withIndex(TypeRegistry.bind(ValueType.class, new ValueFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Never returns normally.
        if (obj == null) {
            // A second argument that is not a SetterTarget throws ClassCastException here instead.
            SetterTarget target = (SetterTarget) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
