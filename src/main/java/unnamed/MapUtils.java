/*
 * Java entry points to Kotlin's map helpers. Each signature puts the key or pair before the map,
 * the reverse of MapsKt's own order. mapCapacity and capacityFor return the same value.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's map functions (kotlin.collections.MapsKt) as compiled callers reach them. */
public final class MapUtils {
    /**
     * The initial hash map capacity that holds expectedSize entries without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** Puts each pair, first as key and second as value (Kotlin's putAll of pairs). */
    public static void putAll(Map map, Attribute[] pairs) {
        // Later pairs overwrite earlier ones that share a key; a null array throws.
        for (Attribute pair : pairs)
            map.put(pair.first, pair.second);
    }

    /**
     * Throws NoSuchElementException when key is absent, instead of returning null.
     */
    public static <K, V> V getValue(K key, Map<K, ? extends V> map) {
        return MapsKt.getValue(map, key);
    }

    /**
     * Returns a new map without key and leaves the given map unchanged.
     */
    public static <K, V> Map<K, V> minus(K key, Map<? extends K, ? extends V> map) {
        return MapsKt.minus(map, key);
    }

    public static <K, V> Map<K, V> plus(kotlin.Pair<? extends K, ? extends V> pair, Map<? extends K, ? extends V> map) {
        return MapsKt.plus(map, pair);
    }

    /**
     * A read-only copy, so later changes to map are not seen through it.
     */
    public static <K, V> Map<K, V> snapshot(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }
}
