package unnamed;

public final class Config {
    /**
     * Shared default built from a builder created with mode 0.
     */
    public static final Config DEFAULT = new CachedCustomerInfo((byte) 0).build();

    public final long lifetime;
    public final Payload payload;
    public final Object tag;

    /**
     * Copies the builder's fields; payload is cast, so a non-Payload value throws
     * ClassCastException.
     */
    public Config(CachedCustomerInfo builder) {
        this.lifetime = builder.lifetime;
        this.payload = (Payload) builder.payload;
        this.tag = builder.tag;
    }
}
