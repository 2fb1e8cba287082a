/*
 * An immutable set holding exactly one non-null element, with every query answered directly from
 * that element.
 */
package unnamed;

import java.util.Iterator;

public final class SingleElementSet extends ReadOnlySet {
    public final transient Object element;

    public SingleElementSet(Object obj) {
        // Calling getClass on a null argument throws NullPointerException, so a null element is
        // rejected here.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final ReadOnlyList asImmutableList() {
        return ReadOnlyList.of(this.element);
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        // Writes the element at index i and returns the next free index, so i of 3 fills slot 3
        // and returns 4.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A one-element set's hash is the sum of its elements' hashes, which is just this
        // element's.
        return this.element.hashCode();
    }

    @Override
    public final ReadOnlyIterator listIterator() {
        return IteratorUtil.singletonIterator(this.element);
    }

    @Override
    public final Iterator iterator() {
        return IteratorUtil.singletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }
}
