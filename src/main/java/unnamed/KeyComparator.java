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
 * The ordering used depends on kind. Each kind casts both arguments to its own type, so a
 * comparator must only receive objects of that type, or compare throws ClassCastException. Kinds 8
 * to 28 have no named constant and are reached only through the constructor. Any kind outside 0 to
 * 28 falls to the PhotoIndexRow ordering in default.
 */
public final class KeyComparator implements Comparator {
    public static final KeyComparator FOCUS_PATH = new KeyComparator((byte) 0);
    public static final KeyComparator BOUNDS_Z_ORDER = new KeyComparator((byte) 1);
    public static final KeyComparator NAME_IGNORE_CASE = new KeyComparator((byte) 2);
    public static final KeyComparator LABEL_IGNORE_CASE = new KeyComparator((byte) 3);
    public static final KeyComparator TITLE_IGNORE_CASE = new KeyComparator((byte) 4);
    public static final KeyComparator HASH_ORDER = new KeyComparator((byte) 5);
    public static final KeyComparator BOUNDS_DESC = new KeyComparator((byte) 6);
    public static final KeyComparator ALPHANUMERIC = new KeyComparator((byte) 7);
    public final byte kind;

    public KeyComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte kind = this.kind;
        switch (kind) {
            case 0: {
                ConfigEvent2 config4 = (ConfigEvent2) a;
                ConfigEvent2 config3 = (ConfigEvent2) b;

                // When both entries are eligible and sit on different layout nodes, the first
                // level at which their root-first ancestor chains differ decides. Entries on the
                // same node compare equal.
                if (FocusChecks.isFocusEligible(config4) && FocusChecks.isFocusEligible(config3)) {
                    LayoutNode node = NodeLookup.layoutNodeOf(config4);
                    LayoutNode thisNode = NodeLookup.layoutNodeOf(config3);
                    if (node != thisNode) {
                        // Ancestor chains, root first
                        List<LayoutNode> firstAncestors = new ArrayList<>();
                        for (LayoutNode parent = node; parent != null; parent = parent.getParent()) {
                            // Inserting at index 0 builds the chain root first, so index i holds
                            // the same depth in both lists.
                            firstAncestors.add(0, parent);
                        }
                        List<LayoutNode> secondAncestors = new ArrayList<>();
                        for (LayoutNode parent = thisNode; parent != null; parent = parent.getParent()) {
                            secondAncestors.add(0, parent);
                        }
                        // Only depths present in both chains are compared.
                        int min = Math.min(firstAncestors.size() - 1, secondAncestors.size() - 1);
                        for (int i = 0; i <= min; i++) {
                            LayoutNode nodeX = firstAncestors.get(i);
                            LayoutNode nodeY = secondAncestors.get(i);
                            if (!AppUtils.areEqual(nodeX, nodeY)) {
                                // Every shallower level matched, so the first diverging pair is
                                // ordered by getOrder.
                                return AppUtils.compare(nodeX.getOrder(), nodeY.getOrder());
                            }
                        }
                        // Reached only when no differing ancestor exists within the shorter chain.
                        Preconditions2.fail("Could not find a common ancestor between the two FocusModifiers.");
                    }
                } else {
                    // Eligible entries sort before ineligible ones. Two ineligible entries compare
                    // equal.
                    if (FocusChecks.isFocusEligible(config4)) {
                        return -1;
                    } else if (FocusChecks.isFocusEligible(config3)) {
                        return 1;
                    }
                }
                return 0;
            }
            case 1: {
                SemanticsEntity node3 = (SemanticsEntity) a;
                SemanticsEntity node4 = (SemanticsEntity) b;
                Rect2 bounds1 = node3.getBoundsInWindow();
                Rect2 bounds2 = node4.getBoundsInWindow();

                // Ascending by left, then top, then bottom, then right. Float.compare puts NaN
                // after every number and -0.0 before 0.0.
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
            case 2:
                // Kinds 2, 3 and 4 order identically. A null name throws NullPointerException.
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            case 3:
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            case 4:
                return ((MediaRouteItem) a).name.compareToIgnoreCase(((MediaRouteItem) b).name);
            case 5: {
                LayoutNode node1 = (LayoutNode) a;
                LayoutNode node2 = (LayoutNode) b;
                // The arguments are swapped, so deeper nodes sort first. Equal depths fall back to
                // hashCode so distinct nodes rarely tie.
                int i1 = AppUtils.compare(node2.depth, node1.depth);
                if (i1 == 0) {
                    i1 = AppUtils.compare(node1.hashCode(), node2.hashCode());
                }
                return i1;
            }
            case 6: {
                SemanticsEntity node5 = (SemanticsEntity) a;
                SemanticsEntity node6 = (SemanticsEntity) b;
                Rect2 bounds3 = node5.getBoundsInWindow();
                Rect2 bounds4 = node6.getBoundsInWindow();
                // Mirrors kind 1 from the other edge. Right is descending, then top and bottom are
                // ascending, then left is descending.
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
            case 7: {
                Attribute item1 = (Attribute) a;
                Attribute item2 = (Attribute) b;
                // Only the vertical span counts, so items with the same top and bottom compare
                // equal whatever their horizontal position.
                int i3 = Float.compare(((Rect2) item1.first).top, ((Rect2) item2.first).top);
                if (i3 == 0) {
                    i3 = Float.compare(((Rect2) item1.first).bottom, ((Rect2) item2.first).bottom);
                }
                return i3;
            }
            case 8:
                return IntCompare.compareValues(((Field) a).getName(), ((Field) b).getName());
            case 9:
                return IntCompare.compareValues(((AnnotatedRange) a).start, ((AnnotatedRange) b).start);
            case 10:
                return IntCompare.compareValues(((AnnotatedRange) a).start, ((AnnotatedRange) b).start);
            case 11: {
                SizedItem item3 = (SizedItem) a;
                SizedItem item4 = (SizedItem) b;
                // Larger volume sorts first.
                return item4.volume() - item3.volume();
            }
            case 12: {
                View v1 = (View) a;
                View v2 = (View) b;
                WeakHashMap map = df8.a;
                // Higher elevation sorts first. A NaN z fails both tests and compares equal to
                // anything.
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
            case 13:
                // Descending by the larger side. For example, 300x100 (300) sorts before 200x250
                // (250). Kind 14 is identical.
                return IntCompare.compareValues(Math.max(((Dimensions) b).getWidth(), ((Dimensions) b).getHeight()),
                        Math.max(((Dimensions) a).getWidth(), ((Dimensions) a).getHeight()));
            case 14:
                return IntCompare.compareValues(Math.max(((Dimensions) b).getWidth(), ((Dimensions) b).getHeight()), Math.max(((Dimensions) a).getWidth(), ((Dimensions) a).getHeight()));
            case 15: {
                LayoutNode node7 = (LayoutNode) a;
                LayoutNode node8 = (LayoutNode) b;
                // The opposite of kind 5: shallower nodes sort first, with ties broken by
                // hashCode.
                int i4 = AppUtils.compare(node7.depth, node8.depth);
                if (i4 == 0) {
                    i4 = AppUtils.compare(node7.hashCode(), node8.hashCode());
                }
                return i4;
            }
            case 16: {
                ViewHolderEntry first = (ViewHolderEntry) a;
                ViewHolderEntry second = (ViewHolderEntry) b;

                // Entries without a recyclerView sort last. Then immediate entries come first,
                // then higher velocity, then smaller distance.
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
            case 17: {
                Map.Entry<String, String> s1 = (Map.Entry<String, String>) a;
                Map.Entry<String, String> s2 = (Map.Entry<String, String>) b;
                // A longer value string sorts first. Keys are ignored.
                return IntCompare.compareValues(((String) s2.getValue()).length(), ((String) s1.getValue()).length());
            }
            case 18: {
                JSONObject o1 = (JSONObject) a;
                JSONObject o2 = (JSONObject) b;
                int i7 = 0;
                try {
                    // If either object lacks a string "name", the exception is swallowed and the
                    // pair compares equal.
                    return o1.getString("name").compareToIgnoreCase(o2.getString("name"));
                } catch (Throwable ignored) {
                    return i7;
                }
            }
            case 19: {
                ScoredItem so1 = (ScoredItem) a;
                ScoredItem so2 = (ScoredItem) b;

                // Higher score sorts first.
                return IntCompare.compareValues(so2.score, so1.score);
            }
            case 20:
                return IntCompare.compareValues(((Charset) a).name(), ((Charset) b).name());
            case 21:
                // Descending by the Float stored in second.
                return IntCompare.compareValues((Float) ((Attribute) b).second, (Float) ((Attribute) a).second);
            case 22: {
                TimedEntry e1 = (TimedEntry) a;
                TimedEntry e2 = (TimedEntry) b;
                long time1 = e1.time;
                long time2 = e2.time;
                // Explicit comparisons rather than subtracting avoid long overflow when converting
                // to int.
                if (time1 < time2) return -1;
                if (time1 == time2) return 0;
                return 1;
            }
            case 23: {
                Comparable v3 = (Comparable) a;
                Comparable v4 = (Comparable) b;
                return v3.compareTo(v4);
            }
            case 24:
                return IntCompare.compareValues(((LabeledItem) a).label, ((LabeledItem) b).label);
            case 25:
                // Music browser entries (MusicNetworkUtils): folders sort before tracks.
                return ComparisonsKt.compareValues(((Configuration) b).isFolder, ((Configuration) a).isFolder);
            case 26:
                return String.CASE_INSENSITIVE_ORDER.compare(((MusicFolder) a).getTitle(), ((MusicFolder) b).getTitle());
            case 27:
                return String.CASE_INSENSITIVE_ORDER.compare(((BackgroundTrack) a).title, ((BackgroundTrack) b).title);
            case 28: {
                String s3 = (String) a;
                String s4 = (String) b;
                // Nulls sort after every string. The same reference, including two nulls, is
                // equal.
                if (s3 == s4) return 0;
                if (s3 == null) return 1;
                if (s4 == null) return -1;

                int lenA = s3.length();
                int lenB = s4.length();
                // An empty string sorts before any non-empty one. For example, "" vs "a" gives 0 -
                // 1 = -1.
                if (lenA == 0 || lenB == 0) return lenA - lenB;

                int idxNonNumA = 0, idxNonNumB = 0;
                boolean startsWithNumA = Checks.digitValue(s3.charAt(0)) >= 0;
                boolean startsWithNumB = Checks.digitValue(s4.charAt(0)) >= 0;

                // A string starting with a digit sorts before one starting with a non-digit. Here
                // digits are whatever Checks.digitValue reports as 0 or more.
                if (startsWithNumA || startsWithNumB) {
                    if (!startsWithNumA) return 1;
                    if (!startsWithNumB) return -1;

                    // Both start with numbers, compare them as complete chunks
                    while (idxNonNumA < lenA && Checks.digitValue(s3.charAt(idxNonNumA)) == 0) idxNonNumA++;
                    while (idxNonNumB < lenB && Checks.digitValue(s4.charAt(idxNonNumB)) == 0) idxNonNumB++;

                    int endNumA = idxNonNumA;
                    while (endNumA < lenA && Checks.digitValue(s3.charAt(endNumA)) >= 0)
                        endNumA++;

                    int endNumB = idxNonNumB;
                    while (endNumB < lenB && Checks.digitValue(s4.charAt(endNumB)) >= 0)
                        endNumB++;

                    // More significant digits means a larger value. For example, "9x" sorts before
                    // "10x" because 1 digit is fewer than 2.
                    if (endNumA - idxNonNumA != endNumB - idxNonNumB)
                        return (endNumA - idxNonNumA) < (endNumB - idxNonNumB) ? -1 : 1;

                    for (int i = 0; i < endNumA - idxNonNumA; i++) {
                        int digitA = Checks.digitValue(s3.charAt(idxNonNumA + i));
                        int digitB = Checks.digitValue(s4.charAt(idxNonNumB + i));
                        if (digitA != digitB)
                            return digitA < digitB ? -1 : 1;
                    }
                    // Equal values: the one with more leading zeros sorts first
                    if (endNumA != endNumB)
                        return endNumA < endNumB ? 1 : -1;
                    // If we get here, the numbers are equal, so continue with standard comparison
                    idxNonNumA = endNumA;
                    idxNonNumB = endNumB;
                }

                // Compare string parts, ignoring case
                while (idxNonNumA < lenA && idxNonNumB < lenB) {
                    char chA = s3.charAt(idxNonNumA);
                    char chB = s4.charAt(idxNonNumB);

                    boolean chAIsNum = chA >= '0' && chA <= '9';
                    boolean chBIsNum = chB >= '0' && chB <= '9';

                    if (chAIsNum && chBIsNum) {
                        // Both are numbers, extract and compare the whole number chunk
                        int endNumA, endNumB;

                        // Skip leading zeros
                        int startNumA = idxNonNumA;
                        int startNumB = idxNonNumB;

                        while (startNumA < lenA && s3.charAt(startNumA) == '0') startNumA++;
                        while (startNumB < lenB && s4.charAt(startNumB) == '0') startNumB++;

                        // Find the end of the numeric sequence for both strings
                        endNumA = startNumA;
                        endNumB = startNumB;
                        while (endNumA < lenA) {
                            char dChar = s3.charAt(endNumA);
                            if (!(dChar >= '0' && dChar <= '9')) break;
                            endNumA++;
                        }
                        while (endNumB < lenB) {
                            char dChar = s4.charAt(endNumB);
                            if (!(dChar >= '0' && dChar <= '9')) break;
                            endNumB++;
                        }

                        int lenDigitsA = endNumA - startNumA;
                        int lenDigitsB = endNumB - startNumB;
                        // Leading zeros are already skipped, so for example "a020" and "a20" both
                        // compare the run "20".
                        if (lenDigitsA != lenDigitsB) {
                            return lenDigitsA < lenDigitsB ? -1 : 1;
                        }
                        for (int i = 0; i < lenDigitsA; i++) {
                            char d1 = s3.charAt(startNumA + i);
                            char d2 = s4.charAt(startNumB + i);
                            if (d1 != d2) {
                                return d1 < d2 ? -1 : 1;
                            }
                        }

                        // Equal values: the longer run (more leading zeros) sorts first
                        int origLenA = endNumA - idxNonNumA;
                        int origLenB = endNumB - idxNonNumB;
                        if (origLenA != origLenB) {
                            return origLenA < origLenB ? 1 : -1;
                        }

                        // Numbers are equal, move past them and continue comparing
                        idxNonNumA = endNumA;
                        idxNonNumB = endNumB;
                    } else {
                        // Find the end of the non-numeric sequence for both strings
                        int endIdxA = idxNonNumA;
                        int endIdxB = idxNonNumB;
                        while (endIdxA < lenA && !(s3.charAt(endIdxA) >= '0' && s3.charAt(endIdxA) <= '9')) {
                            endIdxA++;
                        }
                        while (endIdxB < lenB && !(s4.charAt(endIdxB) >= '0' && s4.charAt(endIdxB) <= '9')) {
                            endIdxB++;
                        }

                        int substrLenA = endIdxA - idxNonNumA;
                        int substrLenB = endIdxB - idxNonNumB;
                        int minLen = Math.min(substrLenA, substrLenB);

                        // Compare the common length of the non-numeric parts
                        for (int i = 0; i < minLen; i++) {
                            char c1 = s3.charAt(idxNonNumA + i);
                            char c2 = s4.charAt(idxNonNumB + i);
                            if (c1 != c2) {
                                char cLower1 = Character.toLowerCase(c1);
                                char cLower2 = Character.toLowerCase(c2);
                                if (cLower1 != cLower2) {
                                    return cLower1 < cLower2 ? -1 : 1;
                                }
                            }
                        }

                        // The longer non-numeric run sorts first
                        if (substrLenA != substrLenB) {
                            return substrLenA < substrLenB ? 1 : -1;
                        }

                        // Move indices to the end of the non-numeric parts and continue the main loop
                        idxNonNumA = endIdxA;
                        idxNonNumB = endIdxB;
                    }
                }

                // If we've reached here, one string is a prefix of the other.
                return (lenA - idxNonNumA) - (lenB - idxNonNumB);
            }

            default:
                // Rows whose type is "folder" map to 0 and sort before all other rows, which map
                // to 1.
                return IntCompare.compareValues(!AppUtils.areEqual(((PhotoIndexRow) a).type, "folder") ? 1 : 0,
                        !AppUtils.areEqual(((PhotoIndexRow) b).type, "folder") ? 1 : 0);
        }
    }
}
