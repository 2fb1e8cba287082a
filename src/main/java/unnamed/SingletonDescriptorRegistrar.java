/*
 * Holds one shared instance, and loading the class registers a three-level nested DescriptorNode
 * type chain with TypeChains; apply never returns normally.
 */
package unnamed;

/**
 * Singleton whose class initialisation registers a nested {@link DescriptorNode} type chain.
 */
public final class SingletonDescriptorRegistrar implements Consumer3 {
    public static final SingletonDescriptorRegistrar CURRENT = new SingletonDescriptorRegistrar();

    static {
        // The innermost wrap takes TypeArgument(1) and is nested at level 2, then wrapped again
        // and nested at level 3 before registration.
        TypeChains.register(TypeChains.wrap(DescriptorNode.class, TypeChains.nest(TypeChains.wrap(DescriptorNode.class, TypeChains.nest(TypeChains.wrap(DescriptorNode.class, new TypeArgument(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object first, Object second) {
        // A null first argument casts second to AdapterValue and then throws NullPointerException;
        // any other first argument throws ClassCastException.
        if (first == null) {
            AdapterValue value = (AdapterValue) second;
            throw null;
        }
        throw new ClassCastException();
    }
}
