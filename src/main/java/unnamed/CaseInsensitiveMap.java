/*
 * Map from String keys to non-null values that stores each key wrapped in a CaseInsensitiveKey
 * inside a LinkedHashMap, so iteration follows insertion order. Every key-based method builds the
 * same wrapper before it touches the backing map. Non-String keys are answered as absent rather
 * than rejected. Writes reject null keys and null values. The key and entry views are MappedSet
 * wrappers over the backing sets, each given a pair of EntryTransform objects.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CaseInsensitiveMap implements Map, MutableMapLike {
    /**
     * Backing store keyed by CaseInsensitiveKey; it is public, so writes made directly here bypass
     * the null checks in put.
     */
    public final LinkedHashMap map = new LinkedHashMap();

    @Override
    public final Collection values() {
        return this.map.values();
    }

    @Override
    public final Set entrySet() {
        return new MappedSet(this.map.entrySet(), new EntryTransform((byte) 5), new EntryTransform((byte) 6));
    }

    @Override
    public final Object get(Object key) {
        // A non-String key can never have been stored, so it is reported as absent instead of
        // throwing ClassCastException.
        if (!(key instanceof String)) {
            return null;
        }
        CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey((String) key);
        return this.map.get(caseInsensitiveKey);
    }

    @Override
    public final Set keySet() {
        return new MappedSet(this.map.keySet(), new EntryTransform((byte) 7), new EntryTransform((byte) 8));
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof String)) {
            return false;
        }
        CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey((String) key);
        return this.map.containsKey(caseInsensitiveKey);
    }

    @Override
    public final boolean containsValue(Object value) {
        // Null values are never stored because put and putAll reject them, so null is answered
        // false without a lookup.
        if (value == null) {
            return false;
        }
        return this.map.containsValue(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another CaseInsensitiveMap can be equal: a plain Map with the same contents is not,
        // because the comparison is between the two backing maps of wrapped keys.
        return (other == null || !(other instanceof CaseInsensitiveMap)) ? false : ((CaseInsensitiveMap) other).map.equals(this.map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Object put(Object key, Object value) {
        // A non-String key throws ClassCastException here, and the two getClass calls throw
        // NullPointerException for a null key or value before anything is stored.
        String str = (String) key;
        str.getClass();
        value.getClass();
        CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey(str);
        return this.map.put(caseInsensitiveKey, value);
    }

    @Override
    public final void putAll(Map map) {
        // A null argument fails with NullPointerException. Entries are copied one by one, so a
        // null or non-String entry partway through leaves the earlier entries already added.
        map.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            str.getClass();
            value.getClass();
            CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey(str);
            this.map.put(caseInsensitiveKey, value);
        }
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey((String) key);
        return this.map.remove(caseInsensitiveKey);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
