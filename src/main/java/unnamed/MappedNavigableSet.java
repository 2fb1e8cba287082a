/*
 * Presents the keys of a NavigableMap, held by MapBackedSet as backingMap, as a NavigableSet.
 * Point queries such as floor and higher delegate to the map's matching key method. Each range or
 * descending view wraps the corresponding map view in a new MappedNavigableSet with the same
 * owner. pollFirst and pollLast remove through the set's own iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class MappedNavigableSet extends MapBackedSet implements NavigableSet {
    /**
     * Passed unchanged to each derived view, so all views share one owner.
     */
    public final MultimapImpl owner;

    @Override
    public final Object higher(Object key) {
        return this.navigableMap().higherKey(key);
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        // The SortedSet forms use the standard bounds: headSet excludes toElement, tailSet
        // includes fromElement, and subSet is half-open. So subSet(2, 5) over 1 to 6 gives 2, 3
        // and 4.
        return this.headSet(toElement, false);
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return this.subSet(fromElement, true, toElement, false);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return this.tailSet(fromElement, true);
    }

    @Override
    public final Object ceiling(Object key) {
        return this.navigableMap().ceilingKey(key);
    }

    @Override
    public final Iterator descendingIterator() {
        return this.descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        NavigableMap map = this.navigableMap().descendingMap();
        return new MappedNavigableSet(this.owner, map);
    }

    @Override
    public final Object floor(Object key) {
        return this.navigableMap().floorKey(key);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap map = this.navigableMap().headMap(toElement, inclusive);
        return new MappedNavigableSet(this.owner, map);
    }

    @Override
    public final Object lower(Object key) {
        return this.navigableMap().lowerKey(key);
    }

    @Override
    public final Object pollFirst() {
        // Takes the smallest element from the ascending iterator and removes it through that same
        // iterator; an empty set returns null.
        Iterator iterator = this.iterator();
        if(iterator.hasNext()) {
            Object element = iterator.next();
            iterator.remove();
            return element;
        } else {
            return null;
        }
    }

    @Override
    public final Object pollLast() {
        // The descending iterator yields the largest element first, so this removes the last
        // element, or returns null when the set is empty.
        Iterator iterator = this.descendingIterator();
        if(iterator.hasNext()) {
            Object element = iterator.next();
            iterator.remove();
            return element;
        } else {
            return null;
        }
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap map = this.navigableMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new MappedNavigableSet(this.owner, map);
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap map = this.navigableMap().tailMap(fromElement, inclusive);
        return new MappedNavigableSet(this.owner, map);
    }

    public MappedNavigableSet(MultimapImpl owner, NavigableMap map) {
        super(owner, map);
        this.owner = owner;
    }

    @Override
    public final NavigableMap navigableMap() {
        // The cast holds because the constructor accepts only a NavigableMap as the backing map.
        return (NavigableMap)this.backingMap;
    }
}
