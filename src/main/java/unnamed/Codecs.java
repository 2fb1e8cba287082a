/*
 * Builds four shared codec objects once, at class load. Two are sinks and two are decoders, each
 * built over an indexed factory or provider with its own byte index. One platform flag decides how
 * all four are wrapped.
 */
package unnamed;

public abstract class Codecs {
    public static final Sink2 primaryCodec;
    public static final Sink2 secondaryCodec;
    public static final Provider2 primaryDecoder;
    public static final Provider2 secondaryDecoder;

    static {
        IndexedFactory primaryFactory = new IndexedFactory((byte) 22);
        // The flag is read once. When it is set, every codec is a DualAdapter; otherwise sinks get
        // SinkAdapter and decoders get ProviderAdapter.
        boolean enabled = PlatformFlags.enabled;
        primaryCodec = enabled ? new DualAdapter(primaryFactory) : new SinkAdapter(primaryFactory);
        IndexedFactory secondaryFactory = new IndexedFactory((byte) 23);
        secondaryCodec = enabled ? new DualAdapter(secondaryFactory) : new SinkAdapter(secondaryFactory);
        IndexedProvider primaryProvider = new IndexedProvider((byte) 4);
        primaryDecoder = enabled ? new DualAdapter(primaryProvider) : new ProviderAdapter(primaryProvider);
        IndexedProvider secondaryProvider = new IndexedProvider((byte) 5);
        secondaryDecoder = enabled ? new DualAdapter(secondaryProvider) : new ProviderAdapter(secondaryProvider);
    }
}
