/*
 * Presents the slots of a group table, starting at a given slot, as an Iterable.
 */
package unnamed;

import java.util.Iterator;

public final class ItemSequence implements Iterable, ListIteratorMarker {
    public final Decoder factory;
    public final int firstSlot;
    public final GroupTable table;

    public ItemSequence(GroupTable table, int i, NodeState nodeState, Decoder decoder) {
        this.table = table;
        this.firstSlot = i;
        this.factory = decoder;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a new iterator, so the sequence can be walked more than once, each walk
        // starting at firstSlot.
        return new SlotIterator(this.table, this.firstSlot, null, this.factory);
    }
}
