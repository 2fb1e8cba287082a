/*
 * Forwards every read and write to delegate with the index mirrored, while size and clear pass
 * through unchanged, so a change made through either list shows up in the other.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A mutable view of a {@link java.util.List list} that exposes its elements in reverse order.
 */
public final class ReversedList extends BaseMutableList {
    public final List delegate;

    public ReversedList(List delegate) {
        super(0);
        this.delegate = delegate;
    }

    @Override
    public final void add(int index, Object element) {
        // add maps its index with reversePositionIndex, whereas get, set and removeAt use
        // reverseElementIndex; keep the two mappings apart when changing these methods.
        this.delegate.add(CollectionUtils.reversePositionIndex(index, this), element);
    }

    @Override
    public final int getSize() {
        return this.delegate.size();
    }

    @Override
    public final Object removeAt(int index) {
        return this.delegate.remove(CollectionUtils.reverseElementIndex(index, this));
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Object get(int index) {
        return this.delegate.get(CollectionUtils.reverseElementIndex(index, this));
    }

    @Override
    public final Iterator iterator() {
        // iterator and listIterator() both begin at index 0 of this reversed view.
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final Object set(int index, Object element) {
        return this.delegate.set(CollectionUtils.reverseElementIndex(index, this), element);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReversedListIterator(this, index);
    }
}
