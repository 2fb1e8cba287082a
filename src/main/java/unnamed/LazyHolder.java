/*
 * Singleton provider whose get returns the ComponentInstance held by a Lazy2, which wraps a single
 * instance created in the constructor.
 */
package unnamed;

public final class LazyHolder implements Provider3 {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public final Lazy2 provider;

    public LazyHolder() {
        ComponentInstance instance = new ComponentInstance();
        this.provider = new Lazy2(instance);
    }

    @Override
    public final Object get() {
        return (ComponentInstance) provider.value;
    }
}
