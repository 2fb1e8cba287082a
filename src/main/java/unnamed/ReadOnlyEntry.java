/*
 * An immutable map entry whose behavior is chosen by kind: kind 0 gives Map.Entry equality,
 * hashing and key=value text, while every other kind falls back to Object's identity-based
 * versions. setValue throws for every kind.
 */
package unnamed;

import java.util.Map;

public class ReadOnlyEntry implements Map.Entry, ListIteratorMarker {
    public final byte kind;
    public final Object key;
    public final Object value;

    public ReadOnlyEntry(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.key = obj;
        this.value = obj2;
    }

    @Override // java.util.Map.Entry
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = obj instanceof Map.Entry ? (Map.Entry) obj : null;
                // Accepts any Map.Entry, not only this class, comparing key and value with
                // null-safe equality, so it can equal entries from java.util maps.
                return entry != null && AppUtils.equalsNullable(entry.getKey(), this.key) && AppUtils.equalsNullable(entry.getValue(), getValue());
            default:
                return super.equals(obj);
        }
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        switch (this.kind) {
            case 0:
                return this.key;
            default:
                return this.key;
        }
    }

    @Override // java.util.Map.Entry
    public Object getValue() {
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return this.value;
        }
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        switch (this.kind) {
            case 0:
                Object obj = this.key;
                int hashCode = obj != null ? obj.hashCode() : 0;
                // Reads through getValue rather than the field, so a subclass that overrides
                // getValue is hashed and compared by its own value.
                Object value = getValue();
                // XOR of key and value hashes with null counted as 0; for example key hash 5 and
                // value hash 3 give 6.
                return hashCode ^ (value != null ? value.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    @Override // java.util.Map.Entry
    public Object setValue(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // A null key or value prints as null, e.g. "a=null".
                return this.key + "=" + getValue();
            default:
                return super.toString();
        }
    }
}
