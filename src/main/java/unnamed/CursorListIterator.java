/*
 * ListIterator that walks a List by an integer cursor starting at the given index; next and
 * previous record the index they touched for set, while add and remove move the cursor by one.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class CursorListIterator implements ListIterator, ListIteratorMarker {
    public final List list;
    public int cursor;
    private int lastIndex = -1;

    public CursorListIterator(int i, List list) {
        this.list = list;
        this.cursor = i;
    }

    @Override
    public final void add(Object obj) {
        // Inserting at the cursor and then advancing means a following next returns the element
        // after the inserted one.
        this.list.add(this.cursor, obj);
        this.cursor++;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.list.size();
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        int i = this.cursor;
        this.cursor = i + 1;
        this.lastIndex = i;
        return this.list.get(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        int i = this.cursor - 1;
        this.cursor = i;
        this.lastIndex = i;
        return this.list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void remove() {
        // Deletes the element just before the cursor and steps the cursor back onto that position.
        int i = this.cursor - 1;
        this.cursor = i;
        this.list.remove(i);
    }

    @Override
    public final void set(Object obj) {
        // Replaces the element at the index last returned by next or previous.
        this.list.set(this.lastIndex, obj);
    }
}
