/*
 * Small stateless helpers: a null check, int-code-to-name lookups, a default-argument bridge for a
 * RevenueCat Resumable, an unsigned long comparison, a hash combiner, and StringBuilder appenders.
 */
package unnamed;


import com.bravazo.skyfolio.data.SnapAlbum;

import java.util.Map;

public abstract class MiscHelpersKt {
    public static final boolean hasAlbum(SnapAlbum album) {
        if(album != null) return true;
        return false;
    }
    /**
     * Maps 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING. Any other code gives the
     * four-letter string "null", not a null reference.
     */
    public static final String getWorkStateName(int state) {
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
    }
    /**
     * Maps 1 to NONE, 2 to ADDING and 3 to REMOVING. Any other code gives the string "null".
     */
    public static final String getTransitionStateName(int state) {
        return state != 1 ? state != 2 ? state != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }
    /**
     * Maps 1 to REMOVED, 2 to VISIBLE, 3 to GONE and 4 to INVISIBLE. Any other code gives the
     * string "null".
     */
    public static final String getVisibilityName(int visibility) {
        return visibility != 1 ? visibility != 2 ? visibility != 3 ? visibility != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }
    /**
     * Bit 0 of i means the caller left z out, so z becomes true. A non-null obj is rejected before
     * the resumable is invoked.
     */
    public static void invokeRevenueUiResumable(com.revenuecat.purchases.ui.revenuecatui.utils.Resumable resumable, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
        }
        if ((i & 1) != 0) {
            z = true;
        }
        resumable.invoke(z);
    }
    /**
     * Flipping the sign bit maps unsigned order onto signed order. For -1 against 1, the operands
     * become Long.MAX_VALUE and Long.MIN_VALUE + 1, so the result is positive: -1 read as unsigned
     * is the largest value.
     */
    public static final int compareUnsigned(long first, long second) {
        return Long.compare(first ^ Long.MIN_VALUE, second ^ Long.MIN_VALUE);
    }
    public static final int combineHash(Map map, int seed, int factor) {
        // Uses int arithmetic, so large hashes wrap silently on overflow.
        return (map.hashCode() + seed) * factor;
    }
    /**
     * Mutates sb and returns its whole contents, not just the appended part.
     */
    public static final String appendMap(StringBuilder sb, Map map, char c) {
        sb.append(map);
        sb.append(c);
        return sb.toString();
    }
    /**
     * Appends "true" or "false" and then c, and returns the builder's whole contents.
     */
    public static final String appendBoolean(StringBuilder sb, boolean value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }
}
