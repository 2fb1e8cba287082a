package unnamed;

public abstract class IntMath {
    /**
     * The low bound is checked first, so if min > max, clamp(5, 10, 3) returns 10.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
