/*
 * Wraps a Key, with equality and hashing that delegate to it, so two holders are equal exactly
 * when their keys are equal.
 */
package unnamed;

public final class ValueHolder6 {
    public final Key value;

    static {
        // Runs once when the class loads: it builds a KeyBuilder's base and calls Type.initialize
        // with 0 before any holder exists.
        new KeyBuilder().base.build();
        Type.initialize(0);
    }

    public ValueHolder6(Key key) {
        // key must be non-null, since equals and hashCode call it directly.
        this.value = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueHolder6)) {
            return false;
        }
        ValueHolder6 valueHolder6 = (ValueHolder6) obj;
        return this.value.equals(valueHolder6.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
