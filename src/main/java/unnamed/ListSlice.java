/*
 * View over a contiguous range of a parent CompactList: indexes are checked against the slice
 * length, shifted by offset and passed to the parent, which also supplies the backing array.
 */
package unnamed;

public final class ListSlice extends CompactList {
    public final CompactList parent;
    public final transient int offset;
    public final transient int length;

    public ListSlice(CompactList parent, int offset, int length) {
        super((byte) 0);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getEndIndex() {
        // Start and end are absolute positions in the shared array: parent start 10, offset 3 and
        // length 4 give start 13 and end 17.
        return this.parent.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.parent.getStartIndex() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final Object get(int i) {
        AnalyticsLogger.checkElementIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final CompactList subList(int i, int i2) {
        // Bounds are checked against this slice, then shifted onto the parent rather than wrapping
        // this slice: subList(1, 3) at offset 5 asks the parent for 6 to 8.
        AnalyticsLogger.checkPositionIndexes(i, i2, this.length);
        int offset = this.offset;
        return this.parent.subList(i + offset, i2 + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
