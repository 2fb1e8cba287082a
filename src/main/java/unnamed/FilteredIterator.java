/*
 * Iterates the source of a FilteredIterable and yields only the elements whose filter result
 * equals the iterable's deduplicate flag. A one-element lookahead drives it. In state, -1 means
 * not yet fetched, 1 means next holds a match, and 0 means the source is exhausted. Both hasNext
 * and next call advance when the state is -1, so either may be called first.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterator implements java.util.Iterator<Object>, ReadOnlyMarker {

    public final FilteredIterable filterable;
    public final Iterator source;
    public int state;
    public Object next;

    public FilteredIterator(FilteredIterable filterable) {
        this.filterable = filterable;
        this.source = filterable.source.iterator();
        this.state = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1)
            advance();
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1)
            advance();
        if (this.state == 0) {
            Dispatcher3.throwNoSuchElement();
            return null;
        }
        Object next = this.next;
        // Clearing the slot stops the iterator from keeping the returned element reachable, and
        // resetting to -1 makes the following call fetch again.
        this.next = null;
        this.state = -1;
        return next;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void advance() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            // An element passes when the filter result matches the flag, so false keeps the
            // elements the filter rejects and true keeps the ones it accepts.
            if (((Boolean) this.filterable.filter.invoke(next)).booleanValue() == this.filterable.deduplicate) {
                this.next = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }
}
