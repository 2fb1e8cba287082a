/*
 * Sorted map that keeps up to 16 entries in a sorted array of ArrayEntry and spills the rest into
 * an overflow map, which becomes a TreeMap on first write. Every overflow key is larger than every
 * array key, so lookups binary-search the array and then try the overflow. Removing from the array
 * pulls the overflow's smallest entry back in. Each mutator calls checkMutable, which rejects
 * changes once immutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    /**
     * An existing key has its value replaced in place. For a new key at insertion point i, an i of
     * 16 goes straight to the overflow. Otherwise a full array first moves its last, largest entry
     * to the overflow and then shifts right. Example: with a full array and i = 4, entry 15 moves
     * to the overflow and entries 4 to 14 move to slots 5 to 15.
     */
    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int binarySearch = binarySearch(comparable);
        if (binarySearch >= 0) {
            return ((ArrayEntry) this.entries[binarySearch]).setValue(obj);
        }
        checkMutable();
        if (this.entries == null) {
            this.entries = new Object[16];
        }
        int i = -(binarySearch + 1);
        // i reaches 16 only when all 16 slots are used and the key is above every array key.
        if (i >= 16) {
            return ensureSortedOverflow().put(comparable, obj);
        }
        int i2 = this.entryCount;
        if (i2 == 16) {
            ArrayEntry lastEntry = (ArrayEntry) this.entries[15];
            this.entryCount = i2 - 1;
            ensureSortedOverflow().put(lastEntry.key, lastEntry.value);
        }
        Object[] objArr = this.entries;
        System.arraycopy(objArr, i, objArr, i + 1, 15 - i);
        this.entries[i] = new ArrayEntry(this, comparable, obj);
        this.entryCount++;
        return null;
    }
    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        Preconditions2.rejectMutation();
    }

    /**
     * Bounded by entryCount, not by the array length, because slots past it are not live.
     */
    public final ArrayEntry getArrayEntry(int i) {
        if (i < this.entryCount) {
            return (ArrayEntry) this.entries[i];
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }
    /**
     * The overflow starts as the shared empty map. The first write swaps in a TreeMap and caches
     * its descending view. A non-empty overflow is already a TreeMap.
     */
    public final SortedMap ensureSortedOverflow() {
        checkMutable();
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }
    public final int size() {
        return overflow.size() + this.entryCount;
    }

    /**
     * Returns an empty set while the overflow is empty.
     */
    public final Set overflowEntrySet() {
        return this.overflow.isEmpty() ? Collections.emptySet() : this.overflow.entrySet();
    }
    public int entryCount;
    public Object[] entries;
    public Map overflow;
    public Map descendingOverflow;
    public boolean immutable;
    /**
     * Created lazily by entrySet.
     */
    public volatile MapView entrySetView;
    public final void clear() {
        checkMutable();
        // entries becomes null; putEntry allocates 16 fresh slots on the next insert.
        if (this.entryCount != 0) {
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    /**
     * Returns the key's index, or -(insertion point + 1). The last key is compared first, so
     * larger keys skip the full search. Example: with entryCount 3 and a key above entry 2, it
     * returns -4, meaning insertion point 3. An empty array returns -1.
     */
    public final int binarySearch(Comparable comparable) {
        int i = this.entryCount - 1;
        int i2 = 0;
        if (i >= 0) {
            int compareTo = comparable.compareTo(((ArrayEntry) this.entries[i]).key);
            if (compareTo > 0) {
                return -(i + 2);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        while (i2 <= i) {
            int i3 = (i2 + i) / 2;
            int compareTo2 = comparable.compareTo(((ArrayEntry) this.entries[i3]).key);
            if (compareTo2 < 0) {
                i = i3 - 1;
            } else if (compareTo2 <= 0) {
                return i3;
            } else {
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }

    public static final int ZERO = 0;

    /**
     * Shifts later entries left, then fills the freed last slot with the overflow's smallest
     * entry. This keeps the array full while the overflow has entries and preserves the key
     * ordering between the two.
     */
    public final Object removeArrayEntry(int i) {
        checkMutable();
        Object[] objArr = this.entries;
        Object obj = ((ArrayEntry) objArr[i]).value;
        System.arraycopy(objArr, i + 1, objArr, i, (this.entryCount - i) - 1);
        this.entryCount--;
        if (!this.overflow.isEmpty()) {
            Iterator it = ensureSortedOverflow().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries[this.entryCount] = new ArrayEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.entryCount++;
            it.remove();
        }
        return obj;
    }
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapView(this, (byte) 3);
        }
        return this.entrySetView;
    }
    /**
     * Two SmallSortedMaps with the same array count are compared slot by slot and then by
     * overflow. Different counts fall back to comparing entry sets. Any other map uses
     * AbstractMap.equals.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SmallSortedMap)) {
                return super.equals(obj);
            }
            SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
            int size = size();
            if (size != smallSortedMap.size()) {
                return false;
            }
            int i = this.entryCount;
            if (i != smallSortedMap.entryCount) {
                return entrySet().equals(smallSortedMap.entrySet());
            }
            for (int i2 = 0; i2 < i; i2++) {
                if (!getArrayEntry(i2).equals(smallSortedMap.getArrayEntry(i2))) {
                    return false;
                }
            }
            if (i != size) {
                return this.overflow.equals(smallSortedMap.overflow);
            }
            return true;
        }
        return true;
    }
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int binarySearch = binarySearch(comparable);
        return binarySearch >= 0 ? ((ArrayEntry) this.entries[binarySearch]).value : this.overflow.get(comparable);
    }
    public final int hashCode() {
        int i = 0;
        for (int i2 = 0; i2 < this.entryCount; i2++) {
            i += this.entries[i2].hashCode();
        }
        return this.overflow.size() > 0 ? i + this.overflow.hashCode() : i;
    }
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }
    /**
     * When the overflow is empty it may still be the shared empty map, so it is left untouched.
     */
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int binarySearch = binarySearch(comparable);
        return binarySearch >= 0 ? removeArrayEntry(binarySearch) : this.overflow.isEmpty() ? null : this.overflow.remove(comparable);
    }
    {
        // Both start as the shared empty map until ensureSortedOverflow replaces them.
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }
}
