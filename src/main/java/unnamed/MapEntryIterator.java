/*
 * Iterates entries stored as alternating keys and values in one array, stepping two slots per call
 * and wrapping each pair with its owning map.
 */
package unnamed;

public final class MapEntryIterator extends KeyValueArrayIterator {
   public final EntryMap map;

   public MapEntryIterator(EntryMap map) {
      this.map = map;
   }

   @Override
   public Object next() {
      int index = this.index;
      this.index = index + 2;
      Object key = this.array[index];
      Object value = this.array[index + 1];
      EntryMap map = this.map;
      return new KeyValueEntry(map, key, value);
   }
}
