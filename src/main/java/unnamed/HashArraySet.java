/*
 * Keeps a mutable set in two parallel arrays, hashes and elements, whose first count slots hold
 * the members in the order AlbumViewUtils.binarySearch expects, with null stored under hash 0.
 * Lookup, add and remove all find their slot through that search, whose negative result is the
 * bitwise complement of the insert position. add and removeAt grow, shrink and shift both arrays
 * together, so a slot's hash always belongs to its element. add, addAll and removeAt compare count
 * with the value read on entry and call Preconditions2.throwConcurrentModification when it changed
 * mid-call.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

// Set kept as parallel arrays of hash codes and elements, searched by hash.
public final class HashArraySet implements Collection, Set, MutableCollectionLike, MutableSetLike {
    /**
     * Number of live entries; slots at or past it in either array are spare capacity.
     */
    public int count;
    public int[] hashes;
    public Object[] elements;

    /**
     * A capacity of zero or less keeps AppUtils2's shared empty arrays, so nothing is allocated
     * until the first add.
     */
    public HashArraySet(int capacity) {
        this.hashes = AppUtils2.EMPTY_INTS;
        this.elements = AppUtils2.EMPTY_OBJECTS;
        if (capacity > 0) {
            this.hashes = new int[capacity];
            this.elements = new Object[capacity];
        }
    }

    @Override
    public final boolean add(Object obj) {
        // Captured before any array work, so the later checks can tell whether count changed
        // during this call.
        int oldCount = this.count;
        int index;
        int hash;
        if (obj == null) {
            hash = 0;
            index = AlbumViewUtils.binarySearch(this, null, 0);
        } else {
            hash = obj.hashCode();
            index = AlbumViewUtils.binarySearch(this, obj, hash);
        }
        if (index >= 0) {
            return false;
        }
        // A miss comes back as the complement of the insert position, e.g. -3 means insert at 2.
        int insertIndex = ~index;
        int[] oldHashes = this.hashes;
        // When full, capacity becomes 4 below 4 entries, 8 for 4 to 7 entries, and otherwise grows
        // by half, e.g. 8 becomes 12 and 12 becomes 18.
        if (oldCount >= oldHashes.length) {
            int newCapacity = 8;
            if (oldCount >= 8) {
                newCapacity = (oldCount >> 1) + oldCount;
            } else if (oldCount < 4) {
                newCapacity = 4;
            }
            Object[] oldElements = this.elements;
            int[] newHashes = new int[newCapacity];
            // Both fields are replaced before copying, so the locally held old arrays serve as the
            // copy sources.
            this.hashes = newHashes;
            this.elements = new Object[newCapacity];
            if (oldCount != this.count) {
                Preconditions2.throwConcurrentModification();
                return false;
            }
            if (newHashes.length != 0) {
                ArrayUtils.copyIntsDefault(0, oldHashes.length, 6, oldHashes, newHashes);
                Object[] newElements = this.elements;
                ArrayUtils.copyObjectsDefault(0, oldElements.length, 6, oldElements, newElements);
            }
        }
        // Inserting before the end shifts the entries from insertIndex up by one slot in both
        // arrays to open a gap, e.g. inserting at 1 with count 3 moves slots 1 and 2 to 2 and 3.
        if (insertIndex < oldCount) {
            int[] currentHashes = this.hashes;
            int shiftTarget = insertIndex + 1;
            ArrayUtils.copyInts(shiftTarget, insertIndex, oldCount, currentHashes, currentHashes);
            Object[] currentElements = this.elements;
            ArrayUtils.copyObjects(shiftTarget, insertIndex, oldCount, currentElements, currentElements);
        }
        int currentCount = this.count;
        if (oldCount == currentCount) {
            int[] targetHashes = this.hashes;
            // Hash and element go into the same slot and count rises only if count is unchanged
            // and the slot fits; otherwise control falls through to the concurrent-modification
            // call.
            if (insertIndex < targetHashes.length) {
                targetHashes[insertIndex] = hash;
                this.elements[insertIndex] = obj;
                this.count = currentCount + 1;
                return true;
            }
        }
        Preconditions2.throwConcurrentModification();
        return false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // getClass forces a NullPointerException for a null collection before anything changes.
        collection.getClass();
        int startCount = this.count;
        int requiredSize = collection.size() + startCount;
        int oldCount = this.count;
        int[] oldHashes = this.hashes;
        boolean changed = false;
        // Grows once to exactly count plus the incoming size, so the add loop below need not
        // resize; duplicates and members already present just leave spare slots.
        if (oldHashes.length < requiredSize) {
            Object[] oldElements = this.elements;
            int[] newHashes = new int[requiredSize];
            this.hashes = newHashes;
            this.elements = new Object[requiredSize];
            if (oldCount > 0) {
                ArrayUtils.copyIntsDefault(0, oldCount, 6, oldHashes, newHashes);
                Object[] newElements = this.elements;
                ArrayUtils.copyObjectsDefault(0, this.count, 6, oldElements, newElements);
            }
        }
        if (this.count != oldCount) {
            Preconditions2.throwConcurrentModification();
            return false;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // Each element goes through add, so ordering and duplicate rejection follow add's
            // rules; the result is true if any single add changed the set.
            changed |= add(it.next());
        }
        return changed;
    }

    /**
     * The index must be below count; the element that was stored there is returned.
     */
    public final Object removeAt(int index) {
        int oldCount = this.count;
        Object[] oldElements = this.elements;
        Object removed = oldElements[index];
        // Removing the only entry resets to the shared empty arrays through clear.
        if (oldCount <= 1) {
            clear();
            return removed;
        }
        int newCount = oldCount - 1;
        int[] oldHashes = this.hashes;
        // Shrinks when capacity is over 8 and under a third of it is used, to 8 or to count plus
        // half, e.g. capacity 30 holding 9 entries becomes 13.
        if (oldHashes.length > 8 && oldCount < oldHashes.length / 3) {
            int newCapacity = 8;
            if (oldCount > 8) {
                newCapacity = oldCount + (oldCount >> 1);
            }
            int[] newHashes = new int[newCapacity];
            this.hashes = newHashes;
            this.elements = new Object[newCapacity];
            // Copies the prefix before index, then the suffix after it moved down one slot, into
            // the fresh arrays, leaving out the removed entry.
            if (index > 0) {
                ArrayUtils.copyIntsDefault(0, index, 6, oldHashes, newHashes);
                ArrayUtils.copyObjectsDefault(0, index, 6, oldElements, this.elements);
            }
            if (index < newCount) {
                int nextIndex = index + 1;
                ArrayUtils.copyInts(index, nextIndex, oldCount, oldHashes, this.hashes);
                ArrayUtils.copyObjects(index, nextIndex, oldCount, oldElements, this.elements);
            }
        } else {
            // Without a resize the tail shifts down in place.
            if (index < newCount) {
                int nextIndex = index + 1;
                ArrayUtils.copyInts(index, nextIndex, oldCount, oldHashes, oldHashes);
                Object[] currentElements = this.elements;
                ArrayUtils.copyObjects(index, nextIndex, oldCount, currentElements, currentElements);
            }
            // Clears the last element slot so it stops holding a reference; the stale hash left
            // there lies past count and is never read.
            this.elements[newCount] = null;
        }
        if (oldCount == this.count) {
            this.count = newCount;
            return removed;
        }
        Preconditions2.throwConcurrentModification();
        return null;
    }

    @Override
    public final void clear() {
        if (this.count != 0) {
            // Swaps in the shared empty arrays rather than zeroing, so the old capacity is
            // released.
            this.hashes = AppUtils2.EMPTY_INTS;
            this.elements = AppUtils2.EMPTY_OBJECTS;
            this.count = 0;
        }
        if (this.count != 0) {
            Preconditions2.throwConcurrentModification();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        int index;
        if (obj == null) {
            index = AlbumViewUtils.binarySearch(this, null, 0);
        } else {
            index = AlbumViewUtils.binarySearch(this, obj, obj.hashCode());
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Set of equal size whose contains accepts every element here counts as equal,
        // whatever its class.
        if (!(obj instanceof Set)) {
            return false;
        }
        if (this.count != ((Set) obj).size()) {
            return false;
        }
        try {
            int size = this.count;
            for (int i = 0; i < size; i++) {
                if (!((Set) obj).contains(this.elements[i])) {
                    return false;
                }
            }
            return true;
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes, null counting as 0, which gives the sum of element hash codes
        // that Set requires; overflow wraps.
        int[] currentHashes = this.hashes;
        int sum = 0;
        for (int i = 0; i < this.count; i++) {
            sum += currentHashes[i];
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.count <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new HashSetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        int index;
        if (obj == null) {
            index = AlbumViewUtils.binarySearch(this, null, 0);
        } else {
            index = AlbumViewUtils.binarySearch(this, obj, obj.hashCode());
        }
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        Iterator it = collection.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            changed |= remove(it.next());
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        boolean changed = false;
        // Walks from the end so removeAt's downward shift never moves an unchecked entry into an
        // index already visited.
        for (int i = this.count - 1; -1 < i; i--) {
            // Membership is tested with CollectionUtils.containsElement over the argument as an
            // Iterable, not with the argument's own contains.
            if (!CollectionUtils.containsElement(this.elements[i], (Iterable) collection)) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object[] toArray() {
        // Copies only the first count elements, never the spare slots.
        return ArrayUtils.copyOfRange(this.elements, 0, this.count);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        // ArrayFactory.sizedArray supplies a result for count elements based on the given array;
        // the live elements are then copied into its start.
        Object[] result = ArrayFactory.sizedArray(this.count, array);
        ArrayUtils.copyObjects(0, 0, this.count, this.elements, result);
        return result;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Presizes the builder at 14 characters per element.
        StringBuilder sb = new StringBuilder(this.count * 14);
        sb.append('{');
        int size = this.count;
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object element = this.elements[i];
            // A set that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (element != this) {
                sb.append(element);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
