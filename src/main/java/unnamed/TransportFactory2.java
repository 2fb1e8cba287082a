/*
 * Creates EncodedTransport objects that share this factory's target and sink, but only for
 * encodings found in supportedEncodings.
 */
package unnamed;

import java.util.Set;

public final class TransportFactory2 implements TransportSource {
    public final Set supportedEncodings;
    public final TransportTarget transformer;
    public final TransportSink encoder;

    public TransportFactory2(Set supportedEncodings, TransportTarget transformer, TransportSink encoder) {
        this.supportedEncodings = supportedEncodings;
        this.transformer = transformer;
        this.encoder = encoder;
    }

    public final EncodedTransport createTransport(String destination, PayloadEncoding encoding, PayloadTransformer transformer) {
        Set supported = this.supportedEncodings;
        if (supported.contains(encoding)) {
            // this.transformer is the factory's TransportTarget, while the unqualified transformer
            // is the caller's PayloadTransformer; both are passed on.
            return new EncodedTransport(this.transformer, destination, encoding, transformer, this.encoder);
        }
        
        Object[] args = new Object[]{encoding, supported};
        // For an unsupported encoding, the encoding and the supported set are formatted into the
        // message passed to throwIllegalArgumentFormatted; the null return is reached only if that
        // call returns.
        MultiplexListener.throwIllegalArgumentFormatted(
            "%s is not supported byt this factory. Supported encodings are: %s.",
            args
        );
        return null;
    }
}
