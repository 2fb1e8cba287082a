/*
 * Java entry points to Kotlin's rounding and clamping helpers, each a direct pass-through to
 * MathKt or RangesKt.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/** Kotlin's rounding and range functions (kotlin.math.MathKt, kotlin.ranges.RangesKt). */
public final class MathUtils {
    /**
     * Halves round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN throws
     * IllegalArgumentException, and values beyond the int range give the int limits.
     */
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }

    /**
     * Returns min or max when value falls outside them; throws IllegalArgumentException when min
     * exceeds max.
     */
    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceInLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
