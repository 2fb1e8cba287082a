package unnamed;

/**
 * Library copy (a compact hash map's chain unlinking, R8-merged into HashTableUtils; its caller
 * MapViewSet is that map's entry view): no app code calls it; it stays left out of the build.
 */
public abstract class HashTableUtilsLibraryCopy {
    /**
     * This unlinks the entry that matches key, and also value when valueTable is non-null, then
     * returns its 0-based slot, or -1 when no entry matches. Buckets hold 1-based slot numbers,
     * with 0 meaning empty. Each chainedTable word keeps the hash bits above mask and the next
     * 1-based link within mask. The freed slot's key and value are left in place.
     */
    public static int removeFromChain(Object key, Object value, int mask, Object table, int[] chainedTable, Object[] keyTable, Object[] valueTable) {
        int hash = AnalyticsLogger.hashOf(key);
        int index = hash & mask;
        int prev = -1;
        int next = readEntry(index, table);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        while (true) {
            int nextIndex = next - 1;
            int entry = chainedTable[nextIndex];
            // Stored high hash bits are compared first, so equals() runs only when the prefixes
            // agree.
            if ((entry & ~mask) != hashPrefix || !ObjectEquality.isEqual(key, keyTable[nextIndex]) || (valueTable != null && !ObjectEquality.isEqual(value, valueTable[nextIndex]))) {
                next = entry & mask;
                if (next == 0) {
                    return -1;
                }
                prev = nextIndex;
            } else {
                next = entry & mask;
                // Removing the head rewrites the bucket itself. Otherwise only the predecessor's
                // link bits change, and mergeBits keeps its hash bits.
                if (prev == -1) {
                    writeEntry(index, next, table);
                    return nextIndex;
                } else {
                    chainedTable[prev] = mergeBits(chainedTable[prev], next, mask);
                    return nextIndex;
                }
            }
        }
    }

}
