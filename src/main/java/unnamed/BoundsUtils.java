/*
 * Computes rectangles for a node in a hierarchy. getBounds asks the parent for the node's bounds,
 * or builds a rectangle from the node's own packed size when there is no parent.
 * getTransformedBounds finds the top node through getRootNode, clips the node's bounds to the
 * root's size, maps the four clipped corners through the root and returns the box around them.
 * Sizes and points are passed as longs, with the first coordinate in the high 32 bits and the
 * second in the low 32 bits.
 */
package unnamed;

public abstract class BoundsUtils {

    // Get bounds relative to parent node
    public static final Rect2 getBounds(kz3 node) {
        kz3 parent = node.getParent();
        if (parent != null) {
            return parent.getBoundsIn(node, true);
        }
        // With no parent, the size is unpacked directly: the high half is the width and the low
        // half is the height. For example, (100L << 32) | 50 gives Rect2(0, 0, 100, 50).
        long size = node.getSize();
        return new Rect2(0.0f, 0.0f, (float) ((int) (size >> 32)), (float) ((int) (size & 0xFFFFFFFFL)));
    }

    // Get bounds clipped to the root's size and mapped through the root
    public static final Rect2 getTransformedBounds(kz3 node) {
        kz3 rootNode = getRootNode(node);
        long rootSize = rootNode.getSize();
        float rootWidth = (float) ((int) (rootSize >> 32));
        float rootHeight = (float) ((int) (rootSize & 0xFFFFFFFFL));

        Rect2 bounds = rootNode.getBoundsIn(node, true);
        float left;
        float right;
        float top;
        float bottom;

        // Each edge is clamped to [0, rootWidth] or [0, rootHeight]. For a 100x50 root, bounds
        // (-10, 20, 120, 60) become (0, 20, 100, 50).
        left = bounds.left;
        if (left < 0.0f) {
            left = 0.0f;
        }
        if (left > rootWidth) {
            left = rootWidth;
        }
        top = bounds.top;
        if (top < 0.0f) {
            top = 0.0f;
        }
        if (top > rootHeight) {
            top = rootHeight;
        }
        right = bounds.right;
        if (right < 0.0f) {
            right = 0.0f;
        }
        if (right > rootWidth) {
            right = rootWidth;
        }
        bottom = bounds.bottom;
        if (bottom < 0.0f) {
            bottom = 0.0f;
        }
        if (bottom > rootHeight) {
            bottom = rootHeight;
        }

        // A rectangle lying wholly outside the root collapses here, and no corners are mapped. For
        // example, with a root width of 100, a left of 150 and a right of 170 both clamp to 100.
        if (left == right || top == bottom) {
            return Rect2.EMPTY;
        }

        // Each point is packed with the raw float bits of x in the high word and y in the low
        // word. mapPoint returns the same layout, and the unpacking below reads it back that way.
        long topLeft = rootNode.mapPoint(
                ((long) Float.floatToRawIntBits(left) << 32) | ((long) Float.floatToRawIntBits(top) & 0xFFFFFFFFL));
        long topRight = rootNode.mapPoint(
                ((long) Float.floatToRawIntBits(right) << 32) | ((long) Float.floatToRawIntBits(top) & 0xFFFFFFFFL));
        long bottomRight = rootNode.mapPoint(
                ((long) Float.floatToRawIntBits(right) << 32) | ((long) Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL));
        long bottomLeft = rootNode.mapPoint(
                ((long) Float.floatToRawIntBits(left) << 32) | ((long) Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL));

        float x1 = Float.intBitsToFloat((int) (topLeft >> 32));
        float x2 = Float.intBitsToFloat((int) (topRight >> 32));
        float x3 = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float x4 = Float.intBitsToFloat((int) (bottomRight >> 32));
        // Taking the min and max over all four mapped corners keeps the result axis-aligned even
        // if the mapping rotates or flips the rectangle.
        float minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
        float maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));

        float y1 = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
        float y2 = Float.intBitsToFloat((int) (topRight & 0xFFFFFFFFL));
        float y3 = Float.intBitsToFloat((int) (bottomLeft & 0xFFFFFFFFL));
        float y4 = Float.intBitsToFloat((int) (bottomRight & 0xFFFFFFFFL));
        float minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
        float maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));

        return new Rect2(minX, minY, maxX, maxY);
    }

    // Find root node of the hierarchy
    public static final kz3 getRootNode(kz3 node) {
        kz3 parent = node.getParent();
        kz3 result = node;
        while (parent != null) {
            result = parent;
            parent = parent.getParent();
        }

        // The next chain is followed to its last element only when the topmost node is an m55.
        // Otherwise the result of the parent walk is returned as is.
        m55 outermost = result instanceof m55 ? (m55) result : null;
        if (outermost == null) {
            return result;
        }

        m55 current = outermost;
        m55 next = current.next;
        while (next != null) {
            current = next;
            next = next.next;
        }

        return current;
    }
}
