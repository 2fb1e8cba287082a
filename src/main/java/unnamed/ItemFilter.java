/*
 * Finds which semantics nodes are still visible inside the root's bounds and maps each node id to
 * an fu6 holding the node and its clipped integer rect. A Region holds the area not yet covered
 * and is shared by the whole recursive walk. Each node's bounds are intersected with it, and
 * children are visited last-to-first. A node that passes containsBlockingFlag then subtracts its
 * bounds, so nodes visited later keep only what it leaves uncovered. Two small array-copy helpers
 * sit alongside.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Region;
import android.os.Trace;

import java.util.Arrays;
import java.util.List;

public abstract class ItemFilter {
    /**
     * Fallback rect used when a covered node with flag e has no parent whose layout passes J().
     */
    public static final v66 defaultBounds = new v66(0.0F, 0.0F, 10.0F, 10.0F);

    /**
     * Copies objArr[i, i2) into a new array of objArr2's runtime class. An i2 past the end pads
     * with nulls, and i > i2 throws.
     */
    public static Object[] copyOfRange(int i, int i2, Object[] objArr, Object[] objArr2) {
        return Arrays.copyOfRange(objArr, i, i2, objArr2.getClass());
    }

    public static final ez4 getUncoveredSemanticsNodes(gu6 rootSemanticsNode) {
        // The trace section is closed in finally, so it ends even if the walk throws.
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
        try {
            du6 rootNode = rootSemanticsNode.a();
            b04 layoutNode = rootNode.c;
            // Only a root whose layout passes both J() and I() is walked; otherwise the shared
            // co3.a map is returned.
            if (layoutNode.J() && layoutNode.I()) {
                ez4 intObjectHashMap = new ez4(48);
                pc4 targetWrapper = new pc4();
                v66 boundsInRoot = rootNode.g();
                ho3 rect = kma.a(boundsInRoot);
                ((Region) targetWrapper.b).set(rect.a, rect.b, rect.c, rect.d);
                // The root is passed as both reference and current node. The new pc4 is a scratch
                // region that every call overwrites.
                addUncoveredNodes(targetWrapper, rootNode, intObjectHashMap, rootNode, new pc4());
                return intObjectHashMap;
            }
            ez4 intObjectHashMap2 = co3.a;
            intObjectHashMap2.getClass();
            return intObjectHashMap2;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * semanticsNode is the reference root, whose id i is stored as key -1. targetWrapper holds the
     * shrinking uncovered region, and targetWrapper2 is scratch for the current node's bounds.
     */
    public static final void addUncoveredNodes(pc4 targetWrapper, du6 semanticsNode, ez4 intObjectHashMap, du6 semanticsNode2, pc4 targetWrapper2) {
        v66 nodeBounds;
        ho3 rect;
        int i = semanticsNode.g;
        Region nodeRegion = (Region) targetWrapper2.b;
        b04 layoutNode = semanticsNode2.c;
        int i2 = semanticsNode2.g;
        boolean J = layoutNode.J();
        boolean z = J && layoutNode.I();
        Region region = (Region) targetWrapper.b;
        // Once the uncovered region is empty, only the root is still processed. A node also needs
        // its layout to pass J() and I(), or flag e set.
        if ((!region.isEmpty() || i2 == i) && (z || semanticsNode2.e)) {
            bu6 semanticsModifier = semanticsNode2.f();
            // Bounds source: with no modifier, the layout coordinator's g1(). A detached modifier
            // node gets v66.e. Without a wt6.b entry, bounds come from
            // uoa.c(coordinator).Q(coordinator, true); with one, from the coordinator's own g1().
            if (semanticsModifier == null) {
                nodeBounds = ((hm3) layoutNode.E.d).g1();
            } else {
                gu4 node = ((gu4) semanticsModifier).getNode();
                Object obj2 = semanticsNode2.d.a.g(wt6.b);
                boolean z2 = false;
                if (obj2 != null) {
                    z2 = true;
                }
                if (!node.getNode().isAttached()) {
                    nodeBounds = v66.e;
                } else if (!z2) {
                    m55 coordinator = fda.e(node, 8);
                    nodeBounds = uoa.c(coordinator).Q(coordinator, true);
                } else {
                    nodeBounds = fda.e(node, 8).g1();
                }
            }
            ho3 rect2 = kma.a(nodeBounds);
            nodeRegion.set(rect2.a, rect2.b, rect2.c, rect2.d);
            // The root is recorded under -1 rather than its own id.
            if (i2 == i) {
                i2 = -1;
            }
            // Region.op returns true when the intersection is non-empty; nodeRegion then holds the
            // visible part.
            if (nodeRegion.op(region, Region.Op.INTERSECT)) {
                Rect bounds = nodeRegion.getBounds();
                int i3 = bounds.left;
                int i4 = bounds.top;
                int i5 = bounds.right;
                int i6 = bounds.bottom;
                rect = new ho3(i3, i4, i5, i6);
                // The stored rect is the clipped box. For example, node 0,0,100,100 against region
                // 0,0,50,80 stores 0,0,50,80.
                intObjectHashMap.h(i2, new fu6(semanticsNode2, rect));
                List children = du6.j(4, semanticsNode2);
                int size = children.size();
                // Children run from last to first. A child whose config contains hu6.z is skipped
                // along with its whole subtree.
                for (int i11 = size - 1; -1 < i11; i11--) {
                    if (!((du6) children.get(i11)).k().a.c(hu6.z)) {
                        addUncoveredNodes(targetWrapper, semanticsNode, intObjectHashMap, (du6) children.get(i11), targetWrapper2);
                    }
                }
                // The subtraction uses the full local rect2, because the recursive calls above
                // have overwritten nodeRegion. Every node visited afterward, including earlier
                // siblings, loses this area.
                if (containsBlockingFlag(semanticsNode2)) {
                    region.op(rect2.a, rect2.b, rect2.c, rect2.d, Region.Op.DIFFERENCE);
                    return;
                }
            } else {
                // A node that is fully covered but has e set is still recorded, with its parent's
                // bounds when the parent layout passes J(), else 0,0,10,10.
                if (semanticsNode2.e) {
                    du6 parent = semanticsNode2.l();
                    b04 layoutNode2;
                    v66 boundsInRoot = parent != null && (layoutNode2 = parent.c) != null && layoutNode2.J() ? parent.g() : defaultBounds;
                    ho3 rect3 = kma.a(boundsInRoot);
                    intObjectHashMap.h(i2, new fu6(semanticsNode2, rect3));
                    return;
                }
                // Any other covered node is dropped, but the root is always recorded, with the
                // empty region's bounds.
                if (i2 == -1) {
                    Rect bounds2 = nodeRegion.getBounds();
                    int i7 = bounds2.left;
                    int i8 = bounds2.top;
                    int i9 = bounds2.right;
                    int i10 = bounds2.bottom;
                    rect = new ho3(i7, i8, i9, i10);
                    intObjectHashMap.h(i2, new fu6(semanticsNode2, rect));
                }
            }
        }
    }

    /**
     * True when the coordinator's S0() holds, or the config contains hu6.p or hu6.o. A null
     * coordinator counts as false.
     */
    public static final boolean hasMergeFlags(du6 semanticsNode) {
        m55 layoutCoordinator = semanticsNode.d();
        b05 config = semanticsNode.d.a;
        return (layoutCoordinator != null ? layoutCoordinator.S0() : false) || config.c(hu6.p) || config.c(hu6.o);
    }

    /**
     * A node that hasMergeFlags accepts is never blocking. Otherwise it blocks when
     * unmergedConfig.c is set, or when any key in the config has its ku6 flag c set.
     */
    public static final boolean containsBlockingFlag(du6 semanticsNode) {
        boolean hasMergeFlags = hasMergeFlags(semanticsNode);
        if (!hasMergeFlags) {
            xt6 unmergedConfig = semanticsNode.d;
            if (!unmergedConfig.c) {
                b05 config = unmergedConfig.a;
                Object[] objArr = config.b;
                Object[] objArr2 = config.c;
                long[] jArr = config.a;
                // Each long in config.a packs one metadata byte for each of 8 slots. A byte below
                // 128 marks a filled slot, whose key and value sit at index i*8+i2. With fewer
                // than two longs nothing is scanned.
                int length = jArr.length + (-2);
                if (length >= 0) {
                    int i = 0;
                    while (true) {
                        long j = jArr[i];
                        long j2 = j & ((~j) << 7);
                        if ((j2 & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Non-final groups scan 8 slots and the final group (i == length)
                            // scans 7. For example, i=0 and length=0 gives ~0>>>31 = 1, so 7.
                            int slotCount = 8 - (~(i - length) >>> 31);
                            for (int i2 = 0; i2 < slotCount; i2++) {
                                if ((255 & j) < 128) {
                                    int i3 = (i << 3) + i2;
                                    Object obj = objArr[i3];
                                    Object obj2 = objArr2[i3];
                                    if (((ku6) obj).c) {
                                        return true;
                                    }
                                }
                                // Shifting moves the next slot's byte into the low 8 bits.
                                j = j >> 8;
                            }
                            // A short group can only be the final one, so the scan ends there.
                            if (slotCount != 8) {
                                return false;
                            }
                        }
                        if (i == length) {
                            return false;
                        }
                        i++;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a new array of length i, with objArr's runtime component type and only null
     * elements. A non-empty input is first cut to length 0, so {a, b} with i=3 gives {null, null,
     * null}.
     */
    public static Object[] copyArrayOf(int i, Object[] objArr) {
        if (objArr.length != 0) {
            objArr = Arrays.copyOf(objArr, 0);
        }
        return Arrays.copyOf(objArr, i);
    }
}
