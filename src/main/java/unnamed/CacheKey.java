/*
 * Immutable key made of a byte and a flag, with equality and hashing over both; DEFAULT holds zero
 * and false.
 */
package unnamed;

public final class CacheKey {
    public static final CacheKey DEFAULT = new CacheKey(0, false);
    public final byte value;
    public final boolean clearSeekTimestamp;

    public CacheKey(int value, boolean clearSeekTimestamp) {
        // The int is narrowed to a byte, so 256 and 0 give equal keys.
        this.value = (byte) value;
        this.clearSeekTimestamp = clearSeekTimestamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CacheKey.class != obj.getClass()) {
            return false;
        }
        CacheKey other = (CacheKey) obj;
        return this.value == other.value && this.clearSeekTimestamp == other.clearSeekTimestamp;
    }

    public int hashCode() {
        // For example, value 3 with the flag set hashes to 3 shifted left once plus 1, which is 7.
        return (this.value << 1) + (this.clearSeekTimestamp ? 1 : 0);
    }
}
