/*
 * Tests whether a point lies inside a rectangle, counting its edges.
 */
package unnamed;

public abstract class RectUtil {
    public static final boolean containsPoint(Rect2 rect2, float x, float y) {
        return rect2.left <= x && x <= rect2.right && rect2.top <= y && y <= rect2.bottom;
    }
}
