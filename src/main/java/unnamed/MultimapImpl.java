/*
 * Multimap over a caller-supplied backing map whose values are collections. The views returned by
 * asMap and keySet are chosen by the map's type, and new value lists come from factory.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class MultimapImpl extends BaseMultimap implements Serializable {

    public final transient Map map;
    public transient ListFactory factory;
    public transient int size;


    public MultimapImpl(Map map) {
        super(0);
        // The backing map must start empty; checkArgument rejects a non-empty map.
        ListUtils.checkArgument(map.isEmpty());
        this.map = map;
    }

    @Override
    public final Map asMap() {
        Map map = this.map;
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap
        // and would otherwise get the sorted-only view.
        if (map instanceof NavigableMap) {
            return new NavigableMapView(this, (NavigableMap) map);
        }
        return map instanceof SortedMap ? new SortedMapView(this, (SortedMap) map) : new MapView(this, map, (byte) 0);
    }

    @Override
    public final Set keySet() {
        Map map = this.map;
        if (map instanceof NavigableMap) {
            return new MappedNavigableSet(this, (NavigableMap) map);
        }
        return map instanceof SortedMap ? new MapBackedSet(this, (SortedMap) map) : new DescendingSetIterator(this, map);
    }

    public final void clear() {
        Map map = this.map;
        for (Collection collection : (Collection<Collection>) map.values()) {
            collection.clear();
        }
        map.clear();
        size = 0;
    }

    public final Collection createCollection() {
        // factory must be assigned before the first call, because the constructor leaves it null;
        // the result is cast to List.
        Object obj = factory.get();
        return (List) obj;
    }

}
