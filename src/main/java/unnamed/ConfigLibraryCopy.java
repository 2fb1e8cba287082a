package unnamed;

/**
 * Library copy (moved by kui, whole class, verbatim as the nested Config): a library's settings
 * object built by its own builder (lifetime, payload, tag), used only by other library copies
 * (ByteStreamCodec, ProcessorFactory, StringPairMessage). No app code names it: the knot listed it
 * only because app files write Bitmap.Config. Its builder's name, CachedCustomerInfo, is now the
 * app's music request class. This copy stays out of the build.
 */
final class ConfigLibraryCopy {
    private ConfigLibraryCopy() {
    }

    public static final class Config {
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
}
