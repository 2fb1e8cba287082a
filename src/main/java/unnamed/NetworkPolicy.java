/*
 * Lists network policies. The static block pairs the integer codes 0 to 4 with the first five
 * constants in declaration order, and pairs -1 with UNRECOGNIZED.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkPolicy {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER,
    UNRECOGNIZED;

    static {
        SparseArray<NetworkPolicy> sparseArray = new SparseArray<NetworkPolicy>();
        sparseArray.put(0, NetworkPolicy.DEFAULT);
        sparseArray.put(1, NetworkPolicy.UNMETERED_ONLY);
        sparseArray.put(2, NetworkPolicy.UNMETERED_OR_DAILY);
        sparseArray.put(3, NetworkPolicy.FAST_IF_RADIO_AWAKE);
        sparseArray.put(4, NetworkPolicy.NEVER);
        sparseArray.put(-1, NetworkPolicy.UNRECOGNIZED);
    }
}
