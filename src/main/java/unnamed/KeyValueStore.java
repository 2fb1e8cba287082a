/*
 * String-keyed store of byte arrays with three key-presence queries.
 */
package unnamed;

public interface KeyValueStore {
    boolean hasValue(String key);
    boolean containsKey(String key);
    boolean isCached(String key);
    void put(String key, byte[] value);
    void remove(String key);
}
