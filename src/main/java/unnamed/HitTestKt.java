/*
 * Hit tests a pointer position against a node's layout rectangle. Points are two 32-bit float bit
 * patterns packed into one long, with x in the high half and y in the low half. Sizes pack two
 * ints, with width high and height low.
 */
package unnamed;

public abstract class HitTestKt {
    public static final boolean containsPoint(HitTestNode node, long pointerPosition) {
        // A detached node, or one whose coordinator is not valid, never contains the point.
        if (node.getNode().isAttached()) {
            NodeCoordinator coordinator = (LayoutNode) FocusModifiers.getLayoutNode(node).nodes.coordinator;
            if (coordinator.isValid()) {
                long rawPosition = coordinator.getPosition(0L);

                float left = Float.intBitsToFloat((int) (rawPosition >> 32));
                float top = Float.intBitsToFloat((int) (rawPosition & 4294967295L));
                long packedSize = node.size;
                // All four edges are inclusive. For example, top 10 and height 20 accept y from 10
                // through 30.
                float bottom = (int) (packedSize & 4294967295L) + top;

                float pointerX = Float.intBitsToFloat((int) (pointerPosition >> 32));

                // The right edge is the width plus left, so left 5 and width 40 accept x from 5
                // through 45.
                if (left <= pointerX && pointerX <= (int) (packedSize >> 32) + left) {
                    float pointerY = Float.intBitsToFloat((int) (pointerPosition & 4294967295L));

                    if (top <= pointerY && pointerY <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when both longs hold the same bits.
     */
    public static final boolean areEqual(long j, long j2) {
        if (j == j2) {
            return true;
        }
        return false;
    }
}
