/*
 * Cache key with value equality: keys match when their key strings are equal and their extras maps
 * are equal, with null extras matching only null.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** Key of a memory-cached bitmap: the request's key and its extras (library-internal). */
public final class MemoryKey {
    public final String key;
    public final Map extras;

    public MemoryKey(String key, Map extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MemoryKey && key.equals(((MemoryKey) other).key)
                && Objects.equals(extras, ((MemoryKey) other).extras);
    }

    @Override
    public int hashCode() {
        // Uses the key's hash times 31 plus the extras hash (0 for null), consistent with equals.
        return key.hashCode() * 31 + Objects.hashCode(extras);
    }
}
