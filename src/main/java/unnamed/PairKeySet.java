/*
 * Pairs a listener with a one-line key built from a set of pairs, each written as name/value, in
 * the set's iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class PairKeySet {
    public final String joined;
    public final AddPairsListener addPairsListener;

    public PairKeySet(Set<NamedPair> set, AddPairsListener addPairsListener) {
        this.joined = joinPairs(set);
        this.addPairsListener = addPairsListener;
    }

    public static String joinPairs(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            NamedPair namedPair = (NamedPair) it.next();
            sb.append(namedPair.name);
            sb.append('/');
            sb.append(namedPair.value);
            // Spaces go only between entries: pairs (a,1) and (b,2) give "a/1 b/2", and an empty
            // set gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
