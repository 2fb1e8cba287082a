/*
 * Treats a long as a two-float point and does vector arithmetic on it. The static methods unpack
 * each half with Float.intBitsToFloat, compute per component and repack with floatToRawIntBits.
 * The wrapper class adds value equality and a readable string.
 */
package unnamed;

/**
 * Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
 */
public final class Offset {
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Bit 1 of i keeps j's x, otherwise x becomes 0.0f; bit 2 replaces f with j's y. For i = 3 the
     * result has j's components, for i = 0 it is (0, f).
     */
    public static long copy(long j, float f, int i) {
        float intBitsToFloat;
        if ((i & 1) != 0) {
            intBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        } else {
            intBitsToFloat = 0.0f;
        }
        if ((i & 2) != 0) {
            f = Float.intBitsToFloat((int) (4294967295L & j));
        }
        // Masking y's bits keeps a negative y from sign-extending into the x half.
        return ((long) Float.floatToRawIntBits(intBitsToFloat) << 32) | (Float.floatToRawIntBits(f) & 4294967295L);
    }

    /**
     * Compares raw bits, so 0.0f and -0.0f differ while identical NaN bits match.
     */
    public static final boolean equalsPacked(long l, long j) {
        return l == j;
    }

    /**
     * Euclidean length of the vector; for x = 3, y = 4 it returns 5.
     */
    public static final float getDistance(long j) {
        float intBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        float intBitsToFloat2 = Float.intBitsToFloat((int) (j & 4294967295L));
        return (float) Math.sqrt((intBitsToFloat2 * intBitsToFloat2) + (intBitsToFloat * intBitsToFloat));
    }

    public static final float getX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final long minus(long l, long j) {
        return ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (l >> 32)) - Float.intBitsToFloat((int) (j >> 32))) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (l & 4294967295L)) - Float.intBitsToFloat((int) (j & 4294967295L))) & 4294967295L);
    }

    public static final long plus(long l, long j) {
        return ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (l >> 32)) + Float.intBitsToFloat((int) (j >> 32))) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (l & 4294967295L)) + Float.intBitsToFloat((int) (j & 4294967295L))) & 4294967295L);
    }

    /**
     * Scales both components by f; times(2f, (1, -3)) gives (2, -6).
     */
    public static final long times(float f, long j) {
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j & 4294967295L)) * f) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (j >> 32)) * f) << 32);
    }

    /**
     * Formats both components through FloatFormatter unless the value is the unspecified marker.
     */
    public static String describe(long j) {
        // The masked value matches the packed "unspecified" marker
        if ((9223372034707292159L & j) != 9205357640488583168L) {
            return "Offset(" + FloatFormatter.format(Float.intBitsToFloat((int) (j >> 32))) + ", " + FloatFormatter.format(Float.intBitsToFloat((int) (j & 4294967295L))) + ")";
        }
        return "Offset.Unspecified";
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Offset)) {
            return false;
        }
        return this.packedValue == ((Offset) obj).packedValue;
    }

    public final int hashCode() {
        return StaticHelpers.hashLong(this.packedValue);
    }

    public final String toString() {
        return describe(this.packedValue);
    }
}
