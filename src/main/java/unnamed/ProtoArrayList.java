/*
 * Array-backed list with a mutability flag: slots 0..size-1 of elements hold the items. Every
 * change first passes checkMutable and bumps modCount, and a full array grows to size*3/2+1. EMPTY
 * is a shared immutable zero-length instance, and copyWithCapacity makes a mutable copy whose
 * capacity is at least the current size.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList extends AbstractMutableList2 implements RandomAccess {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new Object[0], 0, false);

    /**
     * Capacity can exceed size; slots past size are unused.
     */
    public Object[] elements;
    public int size;

    public ProtoArrayList(Object[] objArr, int i, boolean z) {
        this.isMutable = z;
        this.elements = objArr;
        this.size = i;
    }

    @Override // unnamed.AbstractMutableList2
    public final void add(int i, Object obj) {
        checkMutable();
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                Object[] objArr = this.elements;
                // When there is spare room, the tail shifts right by one in place.
                if (i2 < objArr.length) {
                    System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
                } else {
                    // When the array is full it grows to size*3/2+1, e.g. 4 to 7; the head before
                    // i is copied, then the tail after a one-slot gap.
                    Object[] objArr2 = new Object[((i2 * 3) / 2) + 1];
                    System.arraycopy(objArr, 0, objArr2, 0, i);
                    System.arraycopy(this.elements, i, objArr2, i + 1, this.size - i);
                    this.elements = objArr2;
                }
                this.elements[i] = obj;
                this.size++;
                this.modCount++;
                return;
            }
        }
        // Reached for an index below 0 or above size; an index equal to size is allowed and
        // appends.
        StringBuilder m = MessageBuilder.buildMessage(i, "Index:", ", Size:");
        MultiplexListener.throwIndexOutOfBounds(this.size, m);
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder m = MessageBuilder.buildMessage(i, "Index:", ", Size:");
            MultiplexListener.throwIndexOutOfBounds(this.size, m);
        }
    }

    public final ProtoArrayList copyWithCapacity(int i) {
        // A capacity below size would drop elements, so that case goes to Guard.fail.
        if (i >= this.size) {
            return new ProtoArrayList(Arrays.copyOf(this.elements, i), this.size, true);
        }
        Guard.fail();
        return null;
    }

    @Override // unnamed.AbstractMutableList2, java.util.AbstractList, java.util.List
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override // unnamed.AbstractMutableList2
    public final Object remove(int i) {
        checkMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override // unnamed.AbstractMutableList2, java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        checkMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        this.modCount++;
        return obj2;
    }

    @Override // unnamed.AbstractMutableList2
    public final int size() {
        return this.size;
    }

    @Override // unnamed.AbstractMutableList2, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean add(Object obj) {
        checkMutable();
        int i = this.size;
        Object[] objArr = this.elements;
        if (i == objArr.length) {
            // The same growth rule as insert: capacity 0 grows to 1, 1 to 2, 2 to 4.
            objArr = Arrays.copyOf(objArr, ((i * 3) / 2) + 1);
            this.elements = objArr;
        }
        Object[] objArr2 = objArr;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr2[i2] = obj;
        this.modCount++;
        return true;
    }
}
