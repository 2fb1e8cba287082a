/*
 * A hash key that pairs a cache key with a boolean flag. Both parts must match for two keys to be
 * equal.
 */
package unnamed;

public final class FlaggedKey {
    public final CacheKeyValue key;
    public final boolean flag;

    public FlaggedKey(CacheKeyValue key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        // The key must be non-null, because both equals and hashCode call methods on it.
        if (!(obj instanceof FlaggedKey p)) return false;
        return p.key.equals(this.key) && p.flag == this.flag;
    }

    @Override
    public final int hashCode() {
        int hash = key.hashCode();
        int result = hash ^ 1000003;
        result = result * 1000003;
        // The result is ((keyHash ^ 1000003) * 1000003) ^ flagHash. The boolean hash is 1231 for
        // true and 1237 for false.
        return result ^ Boolean.valueOf(this.flag).hashCode();
    }

}
