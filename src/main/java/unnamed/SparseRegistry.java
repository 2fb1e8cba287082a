/*
 * Bundles five int-keyed SparseArray tables with a minimum and maximum capacity, a decoder config
 * and a listener. The constructor only stores the two bounds and creates empty tables;
 * decoderConfig and listener stay null until assigned.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseRegistry {
    public final int maxCapacity;
    public DecoderConfig2 decoderConfig;
    public Listener listener;
    public final int minCapacity;
    public final SparseArray state;
    public final SparseArray binding;
    public final SparseArray sink;
    public final SparseArray flag;
    public final SparseArray tag;

    public SparseRegistry(int minCapacity, int maxCapacity) {
        this.minCapacity = minCapacity;
        this.maxCapacity = maxCapacity;
        this.binding = new SparseArray();
        this.sink = new SparseArray();
        this.flag = new SparseArray();
        this.tag = new SparseArray();
        this.state = new SparseArray();
    }
}
