/*
 * Adapts an open-addressed hash set to java.util.Set, and both fields refer to the same set. Most
 * calls delegate, while addAll, removeAll and retainAll work on the set's metadata and element
 * arrays directly. Each of those three reports a change by comparing the size before and after.
 * Each metadata byte describes one slot, eight to a long, and a byte below 128 marks a full slot
 * tagged with low hash bits.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ScatterSetWrapper implements MutableSetLike, Set, ListIteratorMarker {
    public final FlowListener wrappedSet;
    public final FlowListener mutableSet;

    public ScatterSetWrapper(FlowListener scatterSet) {
        this.wrappedSet = scatterSet;
        this.mutableSet = scatterSet;
    }

    @Override
    public boolean add(Object obj) {
        return this.mutableSet.add(obj);
    }

    @Override
    public boolean addAll(Collection elements) {
        elements.getClass();
        FlowListener set = this.mutableSet;
        int sizeBeforeAdd = set.size;
        for (Object item : (Iterable) elements) {
            set.plusAssign(item);
        }
        return sizeBeforeAdd != set.size;
    }

    @Override
    public void clear() {
        this.mutableSet.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.wrappedSet.contains(obj);
    }

    @Override
    public boolean containsAll(Collection elements) {
        elements.getClass();
        for (Object obj : elements) {
            if (!this.wrappedSet.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal only to another wrapper of exactly this class around an equal set, so a different
        // Set with the same elements is not equal.
        return other != null && ScatterSetWrapper.class == other.getClass()
                && this.wrappedSet.equals(((ScatterSetWrapper) other).wrappedSet);
    }

    @Override
    public int hashCode() {
        return this.wrappedSet.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.wrappedSet.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ScatterSetWrapperIterator(this);
    }

    @Override
    public boolean remove(Object obj) {
        return this.mutableSet.remove(obj);
    }

    @Override
    public boolean removeAll(Collection elements) {
        elements.getClass();
        Iterable<?> iterable = (Iterable<?>) elements;
        FlowListener set = this.mutableSet;
        int sizeBeforeRemove = set.size;

        for (Object element : iterable) {
            // The hash is scrambled by multiplying by 0xcc9e2d51 and XORing in itself shifted left
            // 16. The low 7 bits become the slot tag, and the remaining bits, masked by capacity,
            // pick the first probe slot.
            int hash = element != null ? element.hashCode() : 0;
            int perturbedHash = hash * 0xcc9e2d51;
            int hashBits = perturbedHash ^ (perturbedHash << 16);
            int h2 = hashBits & 0x7f;
            int capacityMask = set.capacity;
            int slotIndex = (hashBits >>> 7) & capacityMask;
            int probeOffset = 0;

            while (true) {
                long group = set.metadata[slotIndex >> 3];
                int shift = (slotIndex & 7) * 8;
                // the mask is zero when shift is 0, so the next group is not mixed in
                long currentGroup = (group >>> shift) | ((set.metadata[(slotIndex >> 3) + 1] << (64 - shift)) & (-(long) shift >> 63));
                // Broadcasting the tag into all eight bytes and XORing turns matching bytes to
                // zero, and the subtract-and-mask step sets the high bit of each zero byte. For
                // example, tag 0x15 against byte 0x15 leaves 0x00, which gets flagged. Flags can
                // be spurious, so each one is checked with equalsNullable.
                long matchMask = h2 * 0x0101010101010101L ^ currentGroup;
                long hits = ((matchMask - 0x0101010101010101L) & ~matchMask & 0x8080808080808080L);

                boolean found = false;
                while (hits != 0) {
                    // Trailing zeros divided by 8 give the byte's offset in the group; hits &=
                    // hits - 1 then drops that flag.
                    int groupIndex = Long.numberOfTrailingZeros(hits) >> 3;
                    int index = (slotIndex + groupIndex) & capacityMask;
                    if (AppUtils.equalsNullable(set.elements[index], element)) {
                        set.removeElementAt(index);
                        found = true;
                        break;
                    }
                    hits &= hits - 1;
                }
                if (found) {
                    break;
                }

                // A byte with its high bit set and bit 1 clear ends the probe, because the element
                // cannot lie past such a slot.
                if ((currentGroup & ~currentGroup << 6 & 0x8080808080808080L) != 0) {
                    break;
                }

                // Offsets grow by 8 each round; with a mask of 31, a probe starting at 5 visits
                // 13, 29, then 21.
                probeOffset += 8;
                slotIndex = (slotIndex + probeOffset) & capacityMask;
            }
        }

        return sizeBeforeRemove != set.size;
    }

    @Override
    public boolean retainAll(Collection elements) {
        elements.getClass();
        FlowListener set = this.mutableSet;
        Object[] keys = set.elements;
        int sizeBeforeRetain = set.size;
        long[] metadata = set.metadata;
        int lastGroupIndex = metadata.length - 2;
        if (lastGroupIndex >= 0) {
            int i = 0;
            while (true) {
                long group = metadata[i];
                // Skips a group whose eight bytes all have the high bit set and bit 0 clear,
                // meaning none of its slots is full.
                if ((((~group) << 7) & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Groups have eight slots except the last one scanned, which has 7: i below
                    // lastGroupIndex gives 8 - 0, while i equal to it gives 8 - (~0 >>> 31) = 7.
                    int slotsInGroup = 8 - (~(i - lastGroupIndex) >>> 31);
                    for (int j = 0; j < slotsInGroup; j++) {
                        if ((0xFFL & group) < 128L) {
                            int slot = (i << 3) + j;
                            Object key = keys[slot];
                            Collection collection = (Collection) elements;
                            // Full slots whose element is not in the argument are removed. group
                            // is a local copy, so a removal does not change which bytes this loop
                            // visits.
                            if (!CollectionUtils.iterableContains(key, (Iterable<?>) collection)) {
                                set.removeElementAt(slot);
                            }
                        }
                        group >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (i != lastGroupIndex) {
                    i++;
                } else {
                    break;
                }
            }
        }
        return sizeBeforeRetain != set.size;
    }

    @Override
    public int size() {
        return this.wrappedSet.size;
    }

    @Override
    public Object[] toArray(Object[] array) {
        array.getClass();
        return CollectionArrays.toArray(this, array);
    }

    @Override
    public String toString() {
        return this.wrappedSet.toString();
    }

    @Override
    public Object[] toArray() {
        return CollectionArrays.toObjectArray(this);
    }
}
