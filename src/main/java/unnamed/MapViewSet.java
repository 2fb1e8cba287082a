/*
 * Set view over a MapBase: mode 0 presents entries, and any other mode presents keys. Every
 * operation first asks for a backing Map; if there is one, the call goes to that map's entrySet or
 * keySet. Otherwise it works directly on MapBase's own table, hashes, keys and values arrays.
 * clear and size act on the whole map in either mode, so the view always mirrors the map.
 */
package unnamed;

import java.util.Objects;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSet {
    public final byte mode;
    public final MapBase map;

    public MapViewSet(MapBase mapBase, byte b) {
        this.mode = b;
        this.map = mapBase;
    }

    @Override
    public final void clear() {
        byte b = this.mode;
        MapBase mapBase = this.map;
        switch (b) {
            case 0:
                mapBase.clear();
                break;
            default:
                mapBase.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean zObjectsEqual;
        byte b = this.mode;
        MapBase mapBase = this.map;
        switch (b) {
            case 0:
                Map mapBackingMap = mapBase.backingMap();
                if (mapBackingMap == null) {
                    if (!(obj instanceof Map.Entry)) {
                        zObjectsEqual = false;
                    } else {
                        Map.Entry entry = (Map.Entry) obj;
                        int iIndexOf = mapBase.indexOf(entry.getKey());
                        // An entry matches only when its key is present and the value stored at
                        // that index equals its value; map {a=1} contains a=1 but not a=2.
                        zObjectsEqual = iIndexOf != -1 ? ObjectEquality.objectsEqual(mapBase.values()[iIndexOf], entry.getValue()) : false;
                    }
                } else {
                    zObjectsEqual = mapBackingMap.entrySet().contains(obj);
                }
                break;
            default:
                // In key mode, membership is just the map's key lookup.
                zObjectsEqual = mapBase.containsKey(obj);
                break;
        }
        return zObjectsEqual;
    }

    @Override
    public final Iterator iterator() {
        byte b = this.mode;
        MapBase mapBase = this.map;
        switch (b) {
            case 0:
                Map mapBackingMap = mapBase.backingMap();
                if (mapBackingMap == null) {
                    // Without a backing map, MapIterator2 walks the arrays directly, with byte 1
                    // for entries here and byte 0 for keys below.
                    return new MapIterator2(mapBase, (byte) 1);
                }
                return mapBackingMap.entrySet().iterator();
            default:
                Map mapBackingMap2 = mapBase.backingMap();
                if (mapBackingMap2 == null) {
                    return new MapIterator2(mapBase, (byte) 0);
                }
                return mapBackingMap2.keySet().iterator();
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean zRemove = false;
        byte b = this.mode;
        MapBase mapBase = this.map;
        switch (b) {
            case 0:
                Map mapBackingMap = mapBase.backingMap();
                if (mapBackingMap != null) {
                    zRemove = mapBackingMap.entrySet().remove(obj);
                } else if (!(obj instanceof Map.Entry)) {
                    zRemove = false;
                } else {
                    Map.Entry entry = (Map.Entry) obj;
                    // When isFull reports true, this branch leaves the map untouched and returns
                    // false.
                    if (!mapBase.isFull()) {
                        int iHash = mapBase.hash();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object obj2 = mapBase.table;
                        Objects.requireNonNull(obj2);
                        // On -1 the map stays unchanged and false is returned; any other index is
                        // passed to removeEntry with the same hash.
                        int iRemoveFromChain = HashTableUtils.removeFromChain(key, value, iHash, obj2, mapBase.hashes(), mapBase.keys(), mapBase.values());
                        if (iRemoveFromChain != -1) {
                            mapBase.removeEntry(iRemoveFromChain, iHash);
                            mapBase.count--;
                            // count and modCount change only after a slot index comes back, so a
                            // failed match leaves both as they were.
                            mapBase.modCount += 32;
                            zRemove = true;
                        }
                    }
                }
                break;
            default:
                Map mapBackingMap2 = mapBase.backingMap();
                if (mapBackingMap2 != null) {
                    zRemove = mapBackingMap2.keySet().remove(obj);
                } else if (!mapBase.isFull()) {
                    // Key mode looks up the key's index first so its stored value can be passed to
                    // removeFromChain, which matches on key and value together.
                    int iIndexOf = mapBase.indexOf(obj);
                    if (iIndexOf != -1) {
                        int iHash = mapBase.hash();
                        Object obj3 = mapBase.table;
                        Objects.requireNonNull(obj3);
                        int iRemoveFromChain = HashTableUtils.removeFromChain(obj, mapBase.values()[iIndexOf], iHash, obj3, mapBase.hashes(), mapBase.keys(), mapBase.values());
                        if (iRemoveFromChain != -1) {
                            mapBase.removeEntry(iRemoveFromChain, iHash);
                            mapBase.count--;
                            mapBase.modCount += 32;
                            zRemove = true;
                        }
                    }
                }
                break;
        }
        return zRemove;
    }

    @Override
    public final int size() {
        byte b = this.mode;
        MapBase mapBase = this.map;
        switch (b) {
            case 0:
                return mapBase.size();
            default:
                return mapBase.size();
        }
    }
}
