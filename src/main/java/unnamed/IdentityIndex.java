package unnamed;

import java.util.Arrays;

/**
 * Maps slideshow identities (non-zero longs) to slot numbers in an open-addressing table with
 * linear probing: keys holds the identities (0 for a free entry), slots the slot numbers (-1 for a
 * free entry), and mask is the table size less one. The table is twice the expected count at
 * least, so probes stay short.
 */
public final class IdentityIndex {
    public final long[] keys;
    public final int[] slots;
    public final int mask;

    public IdentityIndex(int capacity) {
        int size = Integer.highestOneBit(Math.max(2, capacity) * 2 - 1) * 2;
        this.keys = new long[size];
        this.slots = new int[size];
        Arrays.fill(this.slots, -1);
        this.mask = size - 1;
    }

    /** Stores slot for identity, replacing the slot stored for it before. */
    public final void put(int slot, long identity) {
        int index = SlideshowOrder.hashSlot(mask, identity);
        while (keys[index] != 0 && keys[index] != identity) {
            index = (index + 1) & mask;
        }
        keys[index] = identity;
        slots[index] = slot;
    }

    /** The slot stored for identity, or -1. */
    public final int indexOf(long identity) {
        if (identity == 0) {
            return -1;
        }
        int index = SlideshowOrder.hashSlot(mask, identity);
        while (keys[index] != 0) {
            if (keys[index] == identity) {
                return slots[index];
            }
            index = (index + 1) & mask;
        }
        return -1;
    }
}
