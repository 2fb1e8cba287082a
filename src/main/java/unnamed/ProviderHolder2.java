/*
 * Singleton provider that wraps a new m19 in Lazy2 and returns Lazy2's value field from get.
 */
package unnamed;

public final class ProviderHolder2 implements Provider3 {
    public final Lazy2 provider;

    public static final ProviderHolder2 INSTANCE = new ProviderHolder2();

    public ProviderHolder2() {
        m19 dataSource = new m19();
        this.provider = new Lazy2(dataSource);
    }

    @Override
    public final Object get() {
        return (m19) this.provider.value;
    }
}
