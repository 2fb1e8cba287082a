package unnamed;

/**
 * Packs two floats into the high and low halves of a long.
 */
public abstract class FloatBits {
    public static final int ZERO = 0;
    public static final long NAN_BITS = packFloats(Float.NaN, Float.NaN);

    public static long packFloats(final float red, final float green) {
        // Raw bits keep NaN payloads exactly instead of folding them into one canonical NaN.
        final var redLong = (long) Float.floatToRawIntBits(red) << 32;
        // The mask stops a negative float's sign extension from filling the high half with ones.
        final var greenLong = (long) Float.floatToRawIntBits(green) & 0xFFFF_FFFFL;
        return redLong | greenLong;
    }
}
