/*
 * A string wrapper whose toString, equals and hashCode all come from the wrapped value.
 */
package unnamed;

public class NamedValue {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality requires the exact same runtime class, so instances of different subclasses
        // never match even when their strings are equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return value.equals(((NamedValue) o).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
