/*
 * Walks an ImmutableListBase by index in both directions as a read-only ListIterator. The cursor
 * sits between elements, next and previous move it one step and fetch through getElement, and add
 * and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ArrayItemIterator extends AbstractIterator implements ListIterator {
    /**
     * Ranges from 0 to size; next reads the element at cursor, while previous reads the one just
     * before it.
     */
    public int cursor;
    /**
     * Captured once from list.size() in the constructor, and hasNext compares against this copy.
     */
    public final int size;
    public final ImmutableListBase list;

    public ArrayItemIterator(ImmutableListBase list, int index) {
        super((byte) 2);
        int size = list.size();
        // An index equal to size is accepted and places the cursor after the last element, so
        // hasNext starts out false.
        if (index < 0 || index > size) {
            Preconditions2.throwIndexError(ParcelWriter.indexMessage(index, "index", size));
            throw null;
        }
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    public final Object getElement(int i) {
        return list.get(i);
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return cursor < size;
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            Dispatcher3.throwNoSuchElement();
            return null;
        }
        int i = cursor;
        cursor++;
        return getElement(i);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            Dispatcher3.throwNoSuchElement();
            return null;
        }
        int i = cursor - 1;
        cursor = i;
        return getElement(i);
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
