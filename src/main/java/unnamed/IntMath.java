package unnamed;

public abstract class IntMath {
    /**
     * The low bound is checked first, so if i2 > i3, clamp(5, 10, 3) returns 10.
     */
    public static int clamp(int i, int i2, int i3) {
        if (i < i2) {
            return i2;
        }
        if (i > i3) {
            return i3;
        }
        return i;
    }
}
