/*
 * Presents an array of DigitTable items as a read-only random-access list; its size and elements
 * come straight from the array. contains, indexOf and lastIndexOf answer false or -1 for any
 * non-DigitTable argument before delegating to the base list.
 */
package unnamed;

import java.util.RandomAccess;

public final class IndexedTableList extends ReadOnlyList implements RandomAccess {
    public final DigitTable[] items;
    public final int[] indices;

    public IndexedTableList(DigitTable[] digitTableArr, int[] iArr) {
        super(0);
        this.items = digitTableArr;
        this.indices = iArr;
    }

    @Override // unnamed.ReadOnlyList
    public final int size2() {
        return this.items.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof DigitTable) {
            return super.contains((DigitTable) obj);
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
        return this.items[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof DigitTable) {
            return super.indexOf((DigitTable) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof DigitTable) {
            return super.lastIndexOf((DigitTable) obj);
        }
        return -1;
    }
}
