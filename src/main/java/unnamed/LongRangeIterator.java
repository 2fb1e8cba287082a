/*
 * Iterates the longs from first to last inclusive, boxing each value, and rejects remove.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, ListIteratorMarker {
    public boolean hasMore;
    public final long last;
    public long next;

    /**
     * When first is greater than last, the range is empty, hasMore starts false and next is set to
     * last. The first next() call then finds next equal to last with hasMore false and reaches the
     * no-element path.
     */
    public LongRangeIterator(long first, long last) {
        this.last = last;
        boolean z = true;
        if (first > last) {
            z = false;
        }
        this.hasMore = z;
        this.next = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        long j = this.next;
        // Stopping when the value equals last, instead of incrementing past it, avoids overflow
        // when last is Long.MAX_VALUE. For 3..5 the calls return 3, 4 and 5, and the call that
        // returns 5 clears hasMore.
        if (j == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                // Reached only after the last value was already returned, or on an empty range.
                ErrorLogger.throwNoSuchElement();
                return null;
            }
        } else {
            this.next = 1 + j;
        }
        return Long.valueOf(j);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
