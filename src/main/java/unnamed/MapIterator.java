/*
 * A fail-fast iterator over the slots of an ArrayBackedMap. kind 0 yields an EntryHandle for the
 * slot, kind 1 yields the key, and any other kind yields the value. Slots whose presence value is
 * negative are skipped, so index always rests on an occupied slot or at map.length. The map's
 * modCount is captured at creation and checked in next and remove. remove deletes through the map
 * and then takes the new count, so only foreign changes trigger the check.
 */
package unnamed;

import java.util.Iterator;

public final class MapIterator implements Iterator, ListIteratorMarker {
    public final byte kind;
    public final ArrayBackedMap map;
    public int index;
    public int lastReturned;
    public int expectedModCount;

    public MapIterator(ArrayBackedMap map, byte kind) {
        this.kind = kind;
        this.map = map;
        lastReturned = -1;
        expectedModCount = map.modCount;
        // Moves to the first occupied slot at once, so hasNext is correct before the first call to
        // next.
        skipEmptySlots();
    }

    public final void checkForComodification() {
        if (map.modCount != expectedModCount) {
            Preconditions2.throwConcurrentModification();
        }
    }

    public final void skipEmptySlots() {
        int i;
        // Advances past negative presence values. With presence [-1, 3, -1, 5], index goes to 1,
        // and after that slot is returned it jumps to 3, then to 4, where hasNext turns false.
        for (i = index; i < map.length && map.presence[i] < 0; i = ++index)
            ;
    }

    @Override
    public final boolean hasNext() {
        // Correct only because every step of next leaves index on an occupied slot or at the end.
        return index < map.length;
    }

    @Override
    public final Object next() {
        Object[] values;
        Object result;
        switch (kind) {
            case 0: // '\0'
                checkForComodification();
                if (index < map.length) {
                    int i = index;
                    index = i + 1;
                    lastReturned = i;
                    result = new EntryHandle(map, i);
                    skipEmptySlots();
                } else {
                    Dispatcher3.throwNoSuchElement();
                    result = null;
                }
                break;

            case 1: // '\001'
                checkForComodification();
                if (index < map.length) {
                    int j = index;
                    index = j + 1;
                    lastReturned = j;
                    result = map.keys[j];
                    skipEmptySlots();
                } else {
                    Dispatcher3.throwNoSuchElement();
                    result = null;
                }
                break;

            default:
                checkForComodification();
                if (index < map.length) {
                    int k = index;
                    index = k + 1;
                    lastReturned = k;
                    values = map.values;
                    values.getClass();
                    result = values[lastReturned];
                    skipEmptySlots();
                } else {
                    Dispatcher3.throwNoSuchElement();
                    result = null;
                }
                break;
        }
        return result;
    }

    @Override
    public final void remove() {
        checkForComodification();
        // lastReturned is -1 before the first next and after every remove, so a second remove
        // without another next raises IllegalStateException.
        if (lastReturned != -1) {
            ArrayBackedMap backing = map;
            backing.checkMutable();
            backing.removeEntryAt(lastReturned);
            lastReturned = -1;
            // Takes the map's count after the iterator's own removal, so the next call does not
            // report a concurrent change.
            expectedModCount = map.modCount;
            return;
        } else {
            Preconditions2.throwIllegalState("Call next() before removing element from the iterator.");
            return;
        }
    }
}
