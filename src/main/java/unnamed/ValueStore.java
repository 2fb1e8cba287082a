package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Kind 26: one object per key, made on first use; ImageRepository locks on the one of an album id
 * so only one load of an album runs at a time.
 */
public final class ValueStore {
    public final byte kind;
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public ValueStore(byte kind) {
        this.kind = kind;
    }

    public Object resolve(String key) {
        return values.computeIfAbsent(key, k -> new Object());
    }
}
