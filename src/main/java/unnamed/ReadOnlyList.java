/*
 * Bases a read-only List on iteration. Positional mutators always throw, while equality, hashing
 * and both index searches walk iterators created by this class; subList and listIterator return
 * views built around this list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends AbstractReadOnlyCollection implements List {
    public ReadOnlyList() {
    }

    public ReadOnlyList(int unused) {
    }

    /**
     * These mutators are final, so subclasses cannot make the list writable through them.
     */
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Matches any List of the same size whose elements compare equal in order. Checking size first
     * keeps i.next() from running past the end of the other list while this one still has
     * elements.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof List)) {
            return false;
        }

        var thisList = this;
        var otherList = (Collection) other;
        if (thisList.size() != otherList.size()) {
            return false;
        }

        var i = otherList.iterator();
        var j = thisList.iterator();

        while (j.hasNext()) {
            var l = j.next();
            var r = i.next();
            if (!Equality.areEqual(l, r)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Follows the List hash formula hash = 31 * hash + elementHash, with null counted as 0. For
     * [1, 2] that is 31 + 1 = 32, then 32 * 31 + 2 = 994.
     */
    public final int hashCode() {
        var iterator = iterator();
        var hash = 1;

        while (iterator.hasNext()) {
            var element = iterator.next();
            var hashCode = 0;

            if (element != null) {
                hashCode = element.hashCode();
            }

            var result = hash * 31;
            hash = result + hashCode;
        }

        return hash;
    }

    /**
     * Returns the first matching position, or -1 when there is no match or the list is empty.
     */
    public int indexOf(Object o) {
        var index = 0;

        var iterator = iterator();
        while (iterator.hasNext()) {
            var element = iterator.next();

            if (Equality.areEqual(element, o)) {
                return index;
            }

            index += 1;
        }

        return -1;
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyIterator(this, (byte) 0);
    }

    /**
     * Walks backward from the end. After previous() returns an element, nextIndex() is that
     * element's index, so a match at the end of a three-element list returns 2.
     */
    public int lastIndexOf(Object o) {
        var iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            var element = iterator.previous();
            if (Equality.areEqual(element, o)) {
                return iterator.nextIndex();
            }
        }

        return -1;
    }

    public ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public List subList(int fromIndex, int toIndex) {
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }
}
