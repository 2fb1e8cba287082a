/*
 * Converts Boolean values to and from a serial format through one shared instance. It reads with
 * the decoder's f() and writes with the encoder's l(), under a descriptor named kotlin.Boolean.
 */
package unnamed;

public final class BooleanSerializer implements vw3 {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final yx5 descriptor = new yx5("kotlin.Boolean", wx5.g);

    @Override
    public final Object deserialize(tl1 decoder) {
        decoder.getClass();
        return Boolean.valueOf(decoder.f());
    }

    @Override
    public final lv6 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(s52 encoder, Object obj) {
        // Unboxing throws NullPointerException for a null obj and ClassCastException for a
        // non-Boolean.
        boolean z = (Boolean) obj;
        encoder.getClass();
        encoder.l(z);
    }
}
