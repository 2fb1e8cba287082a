/*
 * Shows the first key/value pair of an ArrayHolder's flat keysAndValues array as a one-element
 * list of immutable entries.
 */
package unnamed;

import java.util.Objects;

import java.util.AbstractMap;

public final class EntryListView extends IndexedSequence {
    public final ArrayHolder pairs;

    public EntryListView(ArrayHolder arrayHolder) {
        super((byte) 2);
        this.pairs = arrayHolder;
    }

    public final Object get(int i) {
        IndexChecks.checkIndex(i, 1);
        // Index i maps to slots 2i and 2i+1, and the index check allows only 0.
        int i2 = i + i;
        // A null key or value fails here instead of producing an entry.
        return new AbstractMap.SimpleImmutableEntry(Objects.requireNonNull(((Object[]) this.pairs.keysAndValues)[i2]), Objects.requireNonNull(((Object[]) this.pairs.keysAndValues)[i2 + 1]));
    }

    public final int size() {
        return 1;
    }
}
