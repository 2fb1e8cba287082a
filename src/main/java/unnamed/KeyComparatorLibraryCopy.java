/*
 * Orders pairs of objects according to a kind byte fixed at construction. Each kind casts both
 * arguments to one type and compares particular fields or bounds in a set order of tie-breaks. A
 * kind that has no case throws, so a comparator built with an unknown kind fails on its first
 * comparison rather than at construction. The instances keep no state besides the kind, so the
 * shared constants can be reused freely.
 */
package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.MusicFolder;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;
import kotlin.comparisons.ComparisonsKt;

/**
 * The kinds of KeyComparator that order library objects (Compose focus/semantics/layout nodes,
 * text ranges, mediarouter route items, RecyclerView prefetch tasks, view elevation ...), moved here
 * verbatim: no app code constructs them. Left out of the build.
 */
public final class KeyComparatorLibraryCopy implements Comparator {
    /**
     * Shared instances exist for kinds 0 to 7 only; any other kind needs its own instance.
     */
    public static final KeyComparatorLibraryCopy FOCUS_PATH = new KeyComparatorLibraryCopy((byte) 0);
    public static final KeyComparatorLibraryCopy BOUNDS_Z_ORDER = new KeyComparatorLibraryCopy((byte) 1);
    public static final KeyComparatorLibraryCopy NAME_IGNORE_CASE = new KeyComparatorLibraryCopy((byte) 2);
    public static final KeyComparatorLibraryCopy LABEL_IGNORE_CASE = new KeyComparatorLibraryCopy((byte) 3);
    public static final KeyComparatorLibraryCopy TITLE_IGNORE_CASE = new KeyComparatorLibraryCopy((byte) 4);
    public static final KeyComparatorLibraryCopy HASH_ORDER = new KeyComparatorLibraryCopy((byte) 5);
    public static final KeyComparatorLibraryCopy BOUNDS_DESC = new KeyComparatorLibraryCopy((byte) 6);
    public static final KeyComparatorLibraryCopy ALPHANUMERIC = new KeyComparatorLibraryCopy((byte) 7);
    public final byte kind;

    public KeyComparatorLibraryCopy(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte kind = this.kind;
        switch (kind) {
            // Focus-eligible entries sort before ineligible ones. Two eligible entries on the same
            // layout node compare equal. Two eligible entries on different nodes are ordered by
            // the first differing ancestor in their root-first chains.
            case 0: {
                ConfigEvent2 config4 = (ConfigEvent2) a;
                ConfigEvent2 config3 = (ConfigEvent2) b;

                if (FocusChecks.isFocusEligible(config4) && FocusChecks.isFocusEligible(config3)) {
                    LayoutNode node = NodeLookup.layoutNodeOf(config4);
                    LayoutNode thisNode = NodeLookup.layoutNodeOf(config3);
                    if (node != thisNode) {
                        // Ancestor chains, root first
                        List<LayoutNode> firstAncestors = new ArrayList<>();
                        for (LayoutNode parent = node; parent != null; parent = parent.getParent()) {
                            firstAncestors.add(0, parent);
                        }
                        List<LayoutNode> secondAncestors = new ArrayList<>();
                        for (LayoutNode parent = thisNode; parent != null; parent = parent.getParent()) {
                            secondAncestors.add(0, parent);
                        }
                        // The loop stops at the last index of the shorter chain. For chains [R, A,
                        // X] and [R, B], index 1 differs, so A's order against B's decides the
                        // result. If one node is an ancestor of the other, no index differs and
                        // the loop ends in the failure call.
                        int min = Math.min(firstAncestors.size() - 1, secondAncestors.size() - 1);
                        for (int i = 0; i <= min; i++) {
                            LayoutNode nodeX = firstAncestors.get(i);
                            LayoutNode nodeY = secondAncestors.get(i);
                            if (!AppUtils.areEqual(nodeX, nodeY)) {
                                return AppUtils.compare(nodeX.getOrder(), nodeY.getOrder());
                            }
                        }
                        Preconditions2.fail("Could not find a common ancestor between the two FocusModifiers.");
                    }
                } else {
                    if (FocusChecks.isFocusEligible(config4)) {
                        return -1;
                    } else if (FocusChecks.isFocusEligible(config3)) {
                        return 1;
                    }
                }
                return 0;
            }
            // Ascending by left edge, then top, then bottom, then right. Each Float.compare breaks
            // the tie left by the one before it.
            case 1: {
                SemanticsEntity node3 = (SemanticsEntity) a;
                SemanticsEntity node4 = (SemanticsEntity) b;
                Rect2 bounds1 = node3.getBoundsInWindow();
                Rect2 bounds2 = node4.getBoundsInWindow();

                int i = Float.compare(bounds1.left, bounds2.left);
                if (i == 0) {
                    i = Float.compare(bounds1.top, bounds2.top);
                    if (i == 0) {
                        i = Float.compare(bounds1.bottom, bounds2.bottom);
                        if (i == 0) {
                            i = Float.compare(bounds1.right, bounds2.right);
                        }
                    }
                }
                return i;
            }
            // Kinds 2 to 4 all order route items by name, ignoring case.
            case 2:
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            case 3:
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            case 4:
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            // Deeper nodes come first: a node at depth 3 sorts before one at depth 1, because the
            // arguments are compared in reverse. Equal depths fall back to hash code, so distinct
            // nodes rarely compare equal.
            case 5: {
                LayoutNode node1 = (LayoutNode) a;
                LayoutNode node2 = (LayoutNode) b;
                int i1 = AppUtils.compare(node2.depth, node1.depth);
                if (i1 == 0) {
                    i1 = AppUtils.compare(node1.hashCode(), node2.hashCode());
                }
                return i1;
            }
            // Descending by right edge, so the rightmost bounds come first. Ties go ascending by
            // top, then ascending by bottom, then descending by left.
            case 6: {
                SemanticsEntity node5 = (SemanticsEntity) a;
                SemanticsEntity node6 = (SemanticsEntity) b;
                Rect2 bounds3 = node5.getBoundsInWindow();
                Rect2 bounds4 = node6.getBoundsInWindow();
                int i2 = Float.compare(bounds4.right, bounds3.right);
                if (i2 == 0) {
                    i2 = Float.compare(bounds3.top, bounds4.top);
                    if (i2 == 0) {
                        i2 = Float.compare(bounds3.bottom, bounds4.bottom);
                        if (i2 == 0) {
                            i2 = Float.compare(bounds4.left, bounds3.left);
                        }
                    }
                }
                return i2;
            }
            // Orders pairs whose first element is a Rect2, ascending by its top edge and then by
            // its bottom edge.
            case 7: {
                Attribute item1 = (Attribute) a;
                Attribute item2 = (Attribute) b;
                int i3 = Float.compare(((Rect2) item1.first).top, ((Rect2) item2.first).top);
                if (i3 == 0) {
                    i3 = Float.compare(((Rect2) item1.first).bottom, ((Rect2) item2.first).bottom);
                }
                return i3;
            }
            // Kinds 9 and 10 order ranges by start. compareValues sorts a null start before any
            // value.
            case 9:
                return ComparisonsKt.compareValues(((AnnotatedRange) a).start, ((AnnotatedRange) b).start);
            case 10:
                return ComparisonsKt.compareValues(((AnnotatedRange) a).start, ((AnnotatedRange) b).start);
            // Larger volume first. With volumes 6 and 10 the result is 10 − 6 = 4, which is
            // positive, so the item of volume 6 goes after the other.
            case 11: {
                SizedItem item3 = (SizedItem) a;
                SizedItem item4 = (SizedItem) b;
                return item4.volume() - item3.volume();
            }
            // Higher Z first. getZ adds elevation and translation Z, so a raised view sorts ahead
            // of a flat one, and equal Z compares as 0.
            case 12: {
                View v1 = (View) a;
                View v2 = (View) b;
                WeakHashMap map = df8.a;
                float z1 = v1.getZ();
                float z2 = v2.getZ();
                if (z1 > z2) {
                    return -1;
                } else if (z1 < z2) {
                    return 1;
                } else {
                    return 0;
                }
            }
            // The opposite of kind 5: shallower nodes come first, with hash code again breaking
            // ties at equal depth.
            case 15: {
                LayoutNode node7 = (LayoutNode) a;
                LayoutNode node8 = (LayoutNode) b;
                int i4 = AppUtils.compare(node7.depth, node8.depth);
                if (i4 == 0) {
                    i4 = AppUtils.compare(node7.hashCode(), node8.hashCode());
                }
                return i4;
            }
            // Entries that have a RecyclerView come before those without one. Among those,
            // immediate entries come before non-immediate ones. When both match on immediate,
            // higher velocity goes first, then smaller distance: with velocities 5 and 2 the
            // result is 2 − 5 = −3, so the first entry stays ahead.
            case 16: {
                ViewHolderEntry first = (ViewHolderEntry) a;
                ViewHolderEntry second = (ViewHolderEntry) b;

                if ((first.recyclerView == null) != (second.recyclerView == null)) {
                    if (first.recyclerView == null) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (first.immediate == second.immediate) {
                    int i5 = second.velocity - first.velocity;
                    if (i5 != 0)
                        return i5;
                    i5 = first.distance - second.distance;
                    if (i5 != 0)
                        return i5;
                    return 0;
                } else if (!first.immediate) {
                    return 1;
                } else {
                    return -1;
                }
            }
            // Higher score first, because the arguments are swapped. A null score counts as lower
            // than any value, so it sorts last.
            case 19: {
                ScoredItem so1 = (ScoredItem) a;
                ScoredItem so2 = (ScoredItem) b;

                return ComparisonsKt.compareValues(so2.score, so1.score);
            }
            // Earlier time first. The explicit comparisons give the same result as Long.compare.
            case 22: {
                TimedEntry e1 = (TimedEntry) a;
                TimedEntry e2 = (TimedEntry) b;
                long time1 = e1.time;
                long time2 = e2.time;
                if (time1 < time2) return -1;
                if (time1 == time2) return 0;
                return 1;
            }
            // Any kind without a case, such as 8, 13 or 20, throws here.
            default:
                throw new IllegalStateException();
        }
    }
}
