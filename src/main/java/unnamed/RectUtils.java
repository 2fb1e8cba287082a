/*
 * Point-in-rectangle test that is inclusive on all four edges, so an x equal to right still
 * counts.
 */
package unnamed;

public abstract class RectUtils {
    public static final long MIN_VALUE_BITS = Long.MIN_VALUE;

    public static final boolean containsPoint(Rect2 rect, float x, float y) {
        return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y;
    }
}
