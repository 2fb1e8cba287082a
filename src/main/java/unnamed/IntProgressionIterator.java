/*
 * Iterates integers from first toward last by step, including both ends. The constructor decides
 * whether the range is empty, and nextInt walks until it lands exactly on last.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgressionIterator implements Iterator, ListIteratorMarker {
    public final int step;
    public final int last;
    public boolean more;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z;
        // The range is non-empty when a positive step has first <= last or a non-positive step has
        // first >= last; for example, 1..5 by 2 yields 1, 3, 5.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        } else {
            z = false;
        }
        this.more = z;
        // For an empty range, next is parked on last, so nextInt goes straight to the exhausted
        // branch.
        this.next = z ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.more;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int i = this.next;
        // The end is found only by landing exactly on last, so last must be reachable from first
        // in whole steps.
        if (i != this.last) {
            this.next = this.step + i;
            return i;
        }
        // Returns last once and clears more; the call after that reports no such element through
        // CollectionErrors.
        if (this.more) {
            this.more = false;
            return i;
        }
        CollectionErrors.throwNoSuchElement();
        return 0;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
