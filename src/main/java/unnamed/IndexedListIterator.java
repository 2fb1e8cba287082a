/*
 * Read-only ListIterator over an IndexedList. It moves a cursor between 0 and the list size
 * captured at construction, and reads each element with list.get. Changes to the list made
 * afterwards are not detected, since the size is fixed. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends f68 implements ListIterator {
    public final int size;
    public int cursor;
    public final IndexedList list;

    public IndexedListIterator(IndexedList list, int index) {
        super((byte) 4);
        int size = list.size();
        // The index may equal size, which puts the cursor after the last element. For a 3-element
        // list, 0 through 3 are accepted, while -1 or 4 is rejected.
        if (index >= 0 && index <= size) {
            this.size = size;
            this.cursor = index;
            this.list = list;
        } else {
            Preconditions2.throwIllegalIndex(ParcelWriter.formatIndexMessage(index, "index", size));
            // Reached only if the helper returns, so the constructor can never complete with the
            // fields unassigned.
            throw null;
        }
    }

    public Object getElement(int i) {
        return this.list.get(i);
    }

    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    /**
     * Returns the element at the cursor and then advances. A next followed by previous therefore
     * yields the same element twice.
     */
    public final Object next() {
        if (hasNext()) {
            int index = this.cursor;
            this.cursor = index + 1;
            return this.getElement(index);
        } else {
            Dispatcher3.throwNoSuchElement();
            return null;
        }
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (hasPrevious()) {
            int index = this.cursor - 1;
            this.cursor = index;
            return this.getElement(index);
        } else {
            Dispatcher3.throwNoSuchElement();
            return null;
        }
    }

    /**
     * Yields -1 at the start, as ListIterator requires.
     */
    public final int previousIndex() {
        return this.cursor - 1;
    }

    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
