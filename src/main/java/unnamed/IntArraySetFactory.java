/*
 * Static helper that returns the int-array set from ArraySets.createIntArraySet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySetFactory {
    public static Set<int[]> newSet() {
        return ArraySets.createIntArraySet();
    }
}
