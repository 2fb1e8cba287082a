/*
 * Holds a singleton two-argument consumer whose accept never returns normally, and a class
 * initializer that builds a nested chain for TypeKey and registers it. The chain nests eleven wrap
 * calls around an innermost tag object built with 1, and tags each of the inner ten wraps with a
 * number rising from 2 to 11.
 */
package unnamed;

public final class ClassRegistryInitializer implements Consumer3 {

    public static final ClassRegistryInitializer INSTANCE = new ClassRegistryInitializer();

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null first argument casts the second to ConsumerValue, so a value of the wrong type
        // fails with ClassCastException before throw null raises NullPointerException; any
        // non-null first argument gets ClassCastException.
        if (obj == null) {
            ConsumerValue value = (ConsumerValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // All ten locals hold the same TypeKey class; they differ only in the nesting depth at
        // which each is passed to wrap.
        Class<TypeKey> depth1Type = TypeKey.class;
        Class<TypeKey> depth2Type = TypeKey.class;
        Class<TypeKey> depth3Type = TypeKey.class;
        Class<TypeKey> depth4Type = TypeKey.class;
        Class<TypeKey> depth5Type = TypeKey.class;
        Class<TypeKey> depth6Type = TypeKey.class;
        Class<TypeKey> depth7Type = TypeKey.class;
        Class<TypeKey> depth8Type = TypeKey.class;
        Class<TypeKey> depth9Type = TypeKey.class;
        Class<TypeKey> depth10Type = TypeKey.class;

        // builds the nested, tagged chain for TypeKey and registers it
        TypeChain.register(TypeChain.wrap(TypeKey.class,
                TypeChain.tag(TypeChain.wrap(depth10Type,
                TypeChain.tag(TypeChain.wrap(depth9Type,
                TypeChain.tag(TypeChain.wrap(depth8Type,
                TypeChain.tag(TypeChain.wrap(depth7Type,
                TypeChain.tag(TypeChain.wrap(depth6Type,
                TypeChain.tag(TypeChain.wrap(depth5Type,
                TypeChain.tag(TypeChain.wrap(depth4Type,
                TypeChain.tag(TypeChain.wrap(depth3Type,
                TypeChain.tag(TypeChain.wrap(depth2Type,
                TypeChain.tag(TypeChain.wrap(depth1Type, new ProtobufTag(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11)));
    }

}
