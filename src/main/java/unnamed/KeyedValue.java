/*
 * Immutable pair of a non-null String key and a Kind built from the second and third constructor
 * arguments. Equality and hashing cover both.
 */
package unnamed;

import java.util.Objects;

public final class KeyedValue {
    public final String key;
    public final Kind kind;

    public KeyedValue(String str, String str2, int i) {
        // Kind is built before the key check, so a null key throws NullPointerException only after
        // that construction.
        Kind kind = new Kind(str2, i);
        Objects.requireNonNull(str);
        this.key = str;
        this.kind = kind;
    }

    public final int hashCode() {
        return (this.key.hashCode() * 31) + this.kind.hashCode();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Uses an exact class match, not instanceof.
            if (obj == null || KeyedValue.class != obj.getClass()) {
                return false;
            }
            KeyedValue keyedValue = (KeyedValue) obj;
            if (!this.key.equals(keyedValue.key) || !this.kind.equals(keyedValue.kind)) {
                return false;
            }
        }
        return true;
    }
}
