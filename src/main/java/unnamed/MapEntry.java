/*
 * Map entry view over one MapBase slot that caches the key and its array index. When the map has a
 * delegate map, reads and writes go through it; otherwise they use map.values at the index.
 */
package unnamed;

import java.util.Map;

public final class MapEntry extends AbstractEntry {
  public final Object key;

  public final MapBase map;
  public int index;

  public MapEntry(MapBase map, int index) {
    super((byte) 1, false);
    this.map = map;
    this.key = map.keys[index];
    this.index = index;
  }

  // Looks the key up again when the cached index no longer points at it.
  public final void refreshIndex() {
    // The bounds check runs before keys[index] is read, so a shrunken map cannot cause an
    // out-of-range access; -1 marks the key as absent.
    if (index == -1 || index >= map.size() || !Equality.areEqual(key, map.keys[index])) {
      index = map.indexOf(key);
    }
  }

  @Override
  public final Object getKey() {
    return key;
  }

  @Override
  public final Object getValue() {
    Map<Object, Object> backingMap = map.delegateMap();
    if (backingMap != null) {
      return backingMap.get(key);
    }
    refreshIndex();
    return (index == -1) ? null : map.values[index];
  }

  @Override
  public final Object setValue(Object newValue) {
    Map<Object, Object> backingMap = map.delegateMap();
    if (backingMap != null) {
      return backingMap.put(key, newValue);
    }
    refreshIndex();
    // If the key has been removed, setValue puts it back into the map and reports no previous
    // value.
    if (index == -1) {
      map.put(key, newValue);
      return null;
    }
    Object oldValue = map.values[index];
    map.values[index] = newValue;
    return oldValue;
  }
}
