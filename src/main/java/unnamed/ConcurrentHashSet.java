/*
 * A Set whose elements are the keys of a ConcurrentHashMap, each mapped to Boolean.TRUE, so it
 * takes on that map's concurrent behaviour. Single-element operations go straight to the map;
 * bulk, comparison and iteration operations go through a live key view of the same map, so both
 * paths always see one shared state.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ConcurrentHashSet extends AbstractSet implements Set {
    public final ConcurrentHashMap map = new ConcurrentHashMap();
    /**
     * Live view of the map's keys, not a copy: map changes show through it, and removals through
     * it delete map entries.
     */
    public final transient Set keySet = this.map.keySet();

    @Override
    public final boolean add(Object obj) {
        // put returns the previous value, so null means the element was absent and is now added.
        // ConcurrentHashMap rejects a null element with NullPointerException.
        return this.map.put(obj, Boolean.TRUE) == null;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Bulk operations go element by element through the view and are not atomic as a whole.
        return this.keySet.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || this.keySet.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.keySet.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator<Object> iterator() {
        // The key-view iterator is weakly consistent: it never throws
        // ConcurrentModificationException and may or may not reflect concurrent changes.
        return this.keySet.iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        // True only if a mapping existed and was removed.
        return this.map.remove(obj) != null;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.keySet.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.keySet.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Object[] toArray() {
        return this.keySet.toArray();
    }

    @Override
    public final String toString() {
        return this.keySet.toString();
    }

    @Override
    public final Object[] toArray(Object[] tArr) {
        return this.keySet.toArray(tArr);
    }
}
