/*
 * Two-dimensional velocity held in one packed long, with static helpers that unpack, add,
 * subtract, partially replace and format components without allocating objects.
 */
package unnamed;

/**
 * Compose's Velocity: packs two floats into one long, x in the high 32 bits and y in the low
 * 32. For example, (1.0f, 2.0f) is 0x3F80000040000000.
 */
public final class Velocity {
    public final long packedValue;

    public static final float getX(long value) {
        // The int cast drops the sign-extended bits left by the arithmetic shift, leaving exactly
        // the x bits.
        float bits = Float.intBitsToFloat((int) (value >> 32));
        return bits;
    }

    public static final float getY(long value) {
        float bits = Float.intBitsToFloat((int) (value & 4294967295L));
        return bits;
    }

    public static final long minus(long value, long other) {
        float bits = Float.intBitsToFloat((int) (value >> 32));
        float bits2 = Float.intBitsToFloat((int) (other >> 32));
        // Each component is subtracted separately, so (3, 5) minus (1, 2) gives (2, 3).
        float alpha = bits - bits2;
        float bits3 = Float.intBitsToFloat((int) (value & 4294967295L));
        float bits4 = Float.intBitsToFloat((int) (other & 4294967295L));
        float deltaX = alpha;
        float beta = bits3 - bits4;

        long mic = (((long) Float.floatToRawIntBits(deltaX)) << 32) |
                ((long) Float.floatToRawIntBits(beta) & 0xFFFFFFFFL);
        return mic;
    }

    public static final long plus(long value, long other) {
        float bits = Float.intBitsToFloat((int) (value >> 32));
        float bits2 = Float.intBitsToFloat((int) (other >> 32));
        float theta = bits + bits2;

        float bits3 = Float.intBitsToFloat((int) (value & 4294967295L));
        float bits4 = Float.intBitsToFloat((int) (other & 4294967295L));

        float omega = bits3 + bits4;
        long shifted = ((long) Float.floatToRawIntBits(theta)) << 32;
        long packed = shifted | ((long) Float.floatToRawIntBits(omega) & 0xFFFFFFFFL);
        return packed;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares raw bits, so 0.0 and -0.0 differ while identical NaN patterns are equal.
        if (!(obj instanceof Velocity)) return false;
        long j = ((Velocity) obj).packedValue;
        return this.packedValue == j;
    }

    @Override
    public final int hashCode() {
        long j = this.packedValue;
        // Folds the high half into the low half, matching Long.hashCode.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return format(packedValue);
    }

    /** Bit 1 of the mask keeps x and bit 2 keeps y from the packed value. */
    public static long copy(float x, float y, int mask, long v) {
        // With v = (1, 2), x = 5, y = 7 and mask 1, the result is (1, 7).
        float xValue = (mask & 1) != 0 ? getX(v) : x;
        float yValue = (mask & 2) != 0 ? getY(v) : y;

        return (((long) Float.floatToRawIntBits(xValue)) << 32)
                | (((long) Float.floatToRawIntBits(yValue)) & 0xFFFFFFFFL);
    }

    public static String format(long v) {
        String xs = String.valueOf(getX(v));
        String ys = String.valueOf(getY(v));
        // (1.0f, 2.0f) prints as (1.0, 2.0) px/sec.
        return "(" + xs + ", " + ys + ") px/sec";
    }

    public Velocity(long packedValue) {
        this.packedValue = packedValue;
    }
}
