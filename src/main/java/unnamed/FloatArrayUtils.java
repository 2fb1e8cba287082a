/*
 * Checks that every float equals the first; lengths 0 and 1 pass, and any NaN fails a longer array
 * because NaN != NaN.
 */
package unnamed;

public abstract class FloatArrayUtils {
    public static boolean allElementsEqual(float[] values) {
        if (values.length <= 1) {
            return true;
        }
        float first = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] != first) {
                return false;
            }
        }
        return true;
    }
}
