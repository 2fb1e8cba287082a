/*
 * A Consumer3 whose accept ends every call with an exception. The static block builds a TypeChain
 * of three TaggedType links at indices 1, 2 and 3.
 */
package unnamed;

public final class ClassCastCheck implements Consumer3 {
    public static final ClassCastCheck INSTANCE = new ClassCastCheck();

    static {
        TypeChain.finish(TypeChain.link(TaggedType.class, TypeChain.withIndex(TypeChain.link(TaggedType.class, TypeChain.withIndex(TypeChain.link(TaggedType.class, new ChainStart(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object target, Object value) {
        // With a null target, value must be a TypeKey or the cast throws ClassCastException;
        // otherwise throw null raises NullPointerException.
        if (target == null) {
            // the cast only checks the type of the second argument
            TypeKey proxyType = (TypeKey) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
