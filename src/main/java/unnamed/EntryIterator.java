/*
 * Iterates an ObservableMap through a one-entry lookahead: next holds the entry to return and
 * current holds the one last returned, and advance shifts next into current before fetching again.
 * The kind byte chooses whether next yields an EntryView, the key or the value. remove deletes
 * current's key from the map, but refuses when the map's modCount differs from the snapshot taken
 * at construction or after the last remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, ListIteratorMarker {
    public Map.Entry current;
    public Map.Entry next;
    // 0 yields entries, 1 keys, anything else values.
    public final byte kind;
    public final ObservableMap map;
    public final Iterator entries;
    public int expectedModCount;

    public EntryIterator(ObservableMap map, Iterator entries, byte kind) {
        this.kind = kind;
        this.map = map;
        this.entries = entries;
        this.expectedModCount = map.getState().modCount;
        // Priming here makes hasNext true exactly when the wrapped iterator had an entry left; a
        // null element from it would end iteration early.
        this.advance();
    }

    public final void advance() {
        this.current = this.next;
        Iterator entries = this.entries;
        this.next = entries.hasNext() ? (Map.Entry) entries.next() : null;
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        Object result = null;
        switch (this.kind) {
            case 0:
                // Entry views advance before the check, so current is the entry being returned;
                // keys and values read next first and then advance, which leaves the same current.
                this.advance();
                if (this.current != null) {
                    result = new EntryView(this);
                } else {
                    MultiplexListener.throwIllegalState();
                }
                return result;
            case 1: {
                Map.Entry entry = this.next;
                if (entry != null) {
                    this.advance();
                    result = entry.getKey();
                } else {
                    MultiplexListener.throwIllegalState();
                }
                return result;
            }
            default: {
                Map.Entry entry = this.next;
                if (entry != null) {
                    this.advance();
                    result = entry.getValue();
                } else {
                    MultiplexListener.throwIllegalState();
                }
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        ObservableMap map = this.map;
        if (map.getState().modCount == this.expectedModCount) {
            Map.Entry entry = this.current;
            if (entry != null) {
                map.remove(entry.getKey());
                this.current = null;
                // Re-snapshotting after this removal means a modCount change it caused does not
                // trip the next check; clearing current makes a second remove without a next call
                // throw.
                this.expectedModCount = map.getState().modCount;
                return;
            }
            MultiplexListener.throwIllegalState();
            return;
        }
        Preconditions2.throwConcurrentModification();
    }
}
