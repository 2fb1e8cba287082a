/*
 * Presents entry-set views over several backing map types, with the backing map chosen by kind.
 * Kind 0 is an IndexedArrayMap, 1 a SortedArrayMap, 2 a CompactSortedMap and 3 a SortedEntryStore;
 * any other kind uses AbstractSet behaviour with an EntryViewIterator and a CountedEntryStore for
 * the count. For kinds 1 to 3, add, remove, contains and clear write through to the backing map.
 * Kind 0 supplies only an iterator and size, so its other operations fall through to the
 * AbstractSet defaults.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapView extends AbstractSet {

    public final byte kind;
    public final Object source;

    public MapView(Object source, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean add(Object element) {
        // Returns true whenever the exact key/value pair was absent, including when the key
        // existed with a different value and is written again.
        boolean added = false;
        switch (this.kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) element;
                if (!contains(entry)) {
                    ((SortedArrayMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                    added = true;
                }
                return added;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) element;
                if (!contains(entry)) {
                    ((CompactSortedMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                    added = true;
                }
                return added;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) element;
                if (!contains(entry)) {
                    ((SortedEntryStore) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                    added = true;
                }
                return added;
            }
            default:
                // AbstractCollection.add throws UnsupportedOperationException, so kind 0 and the
                // default kind cannot grow through this view.
                return super.add(element);
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 1:
                ((SortedArrayMap) this.source).clear();
                return;
            case 2:
                ((CompactSortedMap) this.source).clear();
                return;
            case 3:
                ((SortedEntryStore) this.source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) element;
                Object current = ((SortedArrayMap) this.source).get(entry.getKey());
                Object value = entry.getValue();
                // An entry matches only if the stored value for its key equals the entry's value.
                // A null entry value matches a null stored value. A non-Map.Entry argument throws
                // ClassCastException.
                return current == value || (current != null && current.equals(value));
            }
            case 2: {
                Map.Entry entry = (Map.Entry) element;
                Object current = ((CompactSortedMap) this.source).get(entry.getKey());
                Object value = entry.getValue();
                return current == value || (current != null && current.equals(value));
            }
            case 3: {
                Map.Entry entry = (Map.Entry) element;
                Object current = ((SortedEntryStore) this.source).get(entry.getKey());
                Object value = entry.getValue();
                return current == value || (current != null && current.equals(value));
            }
            default:
                // For kind 0 and the default kind, AbstractCollection.contains walks the iterator
                // and compares each element.
                return super.contains(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The byte passed to SortedMapEntryIterator (0, 1, 2) tells it which of the three
                // sorted store types it is walking.
                return new IndexedArrayMapIterator((IndexedArrayMap) this.source);
            case 1:
                return new SortedMapEntryIterator((SortedArrayMap) this.source, (byte) 0);
            case 2:
                return new SortedMapEntryIterator((CompactSortedMap) this.source, (byte) 1);
            case 3:
                return new SortedMapEntryIterator((SortedEntryStore) this.source, (byte) 2);
            default:
                return new EntryViewIterator(this, (byte) 2);
        }
    }

    @Override
    public boolean remove(Object element) {
        // Removal needs both the key and the value to match. With k mapped to 1, removing the
        // entry (k, 2) returns false and leaves the map unchanged.
        boolean removed = false;
        switch (this.kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) element;
                if (contains(entry)) {
                    ((SortedArrayMap) this.source).remove(entry.getKey());
                    removed = true;
                }
                return removed;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) element;
                if (contains(entry)) {
                    ((CompactSortedMap) this.source).remove(entry.getKey());
                    removed = true;
                }
                return removed;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) element;
                if (contains(entry)) {
                    ((SortedEntryStore) this.source).remove(entry.getKey());
                    removed = true;
                }
                return removed;
            }
            default:
                // For kind 0 and the default kind, AbstractCollection.remove removes through the
                // iterator.
                return super.remove(element);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Reads the count field directly instead of calling a method.
                return ((IndexedArrayMap) this.source).count;
            case 1:
                return ((SortedArrayMap) this.source).size();
            case 2:
                return ((CompactSortedMap) this.source).size();
            case 3:
                return ((SortedEntryStore) this.source).size();
            default:
                // Any kind above 3 must wrap a CountedEntryStore, or this cast fails.
                return ((CountedEntryStore) this.source).count;
        }
    }
}
