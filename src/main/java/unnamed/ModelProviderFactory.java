/*
 * Provider whose get builds a new transport from source on every call, always under the name
 * FIREBASE_ML_SDK, with the encoding and encoder picked by tag: json for tags 0, 2 and 4, and
 * proto for tags 1, 3 and any other value.
 */
package unnamed;

public final class ModelProviderFactory implements Provider {
    public final byte tag;
    public final TransportFactory2 source;

    public ModelProviderFactory(TransportFactory2 source, byte tag) {
        this.tag = tag;
        this.source = source;
    }

    @Override
    public final Object get() {
        TransportFactory2 source = this.source;
        switch (this.tag) {
            case 0:
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("json"), JsonEncoders.INSTANCE);
            case 1:
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), ProtoEncoders.INSTANCE);
            case 2:
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("json"), LockScreenState.INSTANCE);
            case 3:
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), LegacyBackend.INSTANCE);
            case 4:
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("json"), new IndexedEncoder(0));
            default:
                // Tags above 4, and negative tags, land here with proto encoding and a
                // BaseTextSpan built from 10.
                return source.createTransport("FIREBASE_ML_SDK", new Encoding("proto"), new BaseTextSpan((byte) 10));
        }
    }
}
