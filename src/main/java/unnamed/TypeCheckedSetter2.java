/*
 * A singleton two-argument consumer whose class loading registers a nested TypeChain built from
 * TargetType.
 */
package unnamed;

public final class TypeCheckedSetter2 implements Consumer3 {
    public static final TypeCheckedSetter2 INSTANCE = new TypeCheckedSetter2();

    static {
        // Runs once on load: it wraps TypeKey(1) in TargetType three times, with indices 2 and
        // then 3 between the wraps.
        TypeChain.register(TypeChain.wrap(TargetType.class,
                TypeChain.withIndex(TypeChain.wrap(TargetType.class,
                        TypeChain.withIndex(TypeChain.wrap(TargetType.class, new TypeKey(1)), 2)), 3)));
    }

    @Override
    public void set(Object any, Object any2) {
        if (any == null) {
            AdapterValue value = (AdapterValue) any2;
            throw null;
        }
        throw new ClassCastException();
    }
}
