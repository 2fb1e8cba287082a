/*
 * Base for a value tied to a KeyInfo; subclasses override getValue. Equality requires the same
 * concrete class, the identical key object and equal values, with two nulls counting as equal.
 */
package unnamed;

public abstract class KeyedValue2 {
    public final KeyInfo key;

    public KeyedValue2(KeyInfo keyInfo) {
        this.key = keyInfo;
    }

    public Object getValue() {
        return null;
    }

    public String getValueString() {
        return getValue() != null ? getValue().toString() : null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyedValue2 keyedValue2 = (KeyedValue2) obj;
        if (this.key != keyedValue2.key) {
            return false;
        }
        if (getValue() != null) {
            return getValue().equals(keyedValue2.getValue());
        }
        return keyedValue2.getValue() == null;
    }

    /**
     * Uses only the key's hash. Objects that are equal share their key, so they always share a
     * hash code.
     */
    public final int hashCode() {
        return this.key.hash;
    }

    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append("[").append(getValueString()).append("]").toString();
    }
}
