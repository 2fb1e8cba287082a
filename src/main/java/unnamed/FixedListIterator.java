/*
 * Read-only list iterator over an IndexedSequence. The list's size is fixed when the iterator is
 * built, and a cursor moves between 0 and that size.
 */
package unnamed;

import java.util.ListIterator;

public final class FixedListIterator extends ListBase implements ListIterator {
    public final int size;
    public int index;
    public final IndexedSequence list;

    public FixedListIterator(IndexedSequence list, int i) {
        super((byte) 0);
        int size = list.size();
        // The start position may equal size, which places the cursor after the last element.
        if (i < 0 || i > size) {
            CastLogHelper.failIndex(IndexChecks.indexMessage(i, "index", size));
            throw null;
        }
        this.index = i;
        this.size = size;
        this.list = list;
    }

    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        if (this.index < this.size) {
            return true;
        }
        return false;
    }

    public final boolean hasPrevious() {
        if (this.index > 0) {
            return true;
        }
        return false;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    /**
     * Returns the element at the cursor, then advances. From index 0 over a size-2 list, two calls
     * return elements 0 and 1, and a third call has no element.
     */
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        IteratorChecks.throwNoSuchElement();
        return null;
    }

    public final int nextIndex() {
        return this.index;
    }

    /**
     * Steps back first, then returns. At cursor 2, previous returns element 1 and leaves the
     * cursor at 1, which is what nextIndex then reports.
     */
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        IteratorChecks.throwNoSuchElement();
        return null;
    }

    public final int previousIndex() {
        return this.index - 1;
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
