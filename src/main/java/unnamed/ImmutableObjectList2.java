/*
 * Read-only list over the first length slots of an array, with a shared empty instance; the start
 * and end accessors and copyIntoArray all expose the range 0..length to ImmutableListBase.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList2 extends ImmutableListBase {
    public static final ImmutableObjectList2 EMPTY = new ImmutableObjectList2(0, new Object[0]);
    public final transient Object[] elements;
    /**
     * length can be smaller than elements.length; get and copyIntoArray never read past it.
     */
    public final transient int length;

    public ImmutableObjectList2(int i, Object[] objArr) {
        super((byte) 1);
        this.elements = objArr;
        this.length = i;
    }

    @Override // unnamed.ImmutableListBase
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override // unnamed.ImmutableListBase
    public final int internalArrayStart() {
        return 0;
    }

    @Override // unnamed.ImmutableListBase
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override // java.util.List
    public final Object get(int i) {
        ParcelWriter.checkIndex(i, this.length);
        Object obj = this.elements[i];
        // A null in range makes get throw NullPointerException, so stored elements must be
        // non-null.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // unnamed.ImmutableListBase
    public final int copyIntoArray(Object[] objArr) {
        // The target array needs at least length slots; the return value is the number copied.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
