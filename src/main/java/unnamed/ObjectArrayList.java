/*
 * Read-only indexed view over an Object array; EMPTY wraps a zero-length array.
 */
package unnamed;

public final class ObjectArrayList extends IndexedListIterator2 {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0]);
    public final Object[] values;

    public ObjectArrayList(Object[] values) {
        super(values.length, 0);
        this.values = values;
    }

    @Override
    public final Object getElement(int index) {
        // No check beyond the array's own: an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return values[index];
    }
}
