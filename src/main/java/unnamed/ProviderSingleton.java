/*
 * Shared provider whose get returns the value field of a Lazy2 wrapping one ServiceState created
 * in the constructor, cast to ServiceState.
 */
package unnamed;

public final class ProviderSingleton implements Provider3 {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
    public final Lazy2 provider;

    public ProviderSingleton() {
        ServiceState serviceState = new ServiceState();
        this.provider = new Lazy2(serviceState);
    }

    @Override // unnamed.Provider3
    public final Object get() {
        return (ServiceState) this.provider.value;
    }
}
