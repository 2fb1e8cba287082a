/*
 * Presents a range of another ImmutableList without copying, mapping each index by adding offset
 * and bounding it by length. A nested subList goes straight to the backing list, so views never
 * chain.
 */
package unnamed;

public final class SubList extends ImmutableList {
    public final ImmutableList backingList;
    public final transient int length;
    public final transient int offset;

    public SubList(ImmutableList immutableList, int i, int i2) {
        super((byte) 3);
        this.backingList = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object[] internalArray() {
        return this.backingList.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.backingList.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        // End is computed from the backing start, not from internalArrayStart() of this view: a
        // backing start of 2, offset 3 and length 4 gives the slots from 5 up to 9.
        return this.backingList.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        return this.backingList.get(i + this.offset);
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        // Bounds are checked against this view's length before shifting, so offset 3 with
        // subList(1, 2) becomes backing subList(4, 5).
        IndexChecks.checkRange(i, i2, this.length);
        int i3 = this.offset;
        return this.backingList.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
