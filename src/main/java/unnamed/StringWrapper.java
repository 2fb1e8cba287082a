/*
 * Wraps a non-null string; equality, hash and text all come from the wrapped value.
 */
package unnamed;

public final class StringWrapper {
    public final String value;

    public StringWrapper(String str) {
        // getClass() throws NullPointerException for a null argument, so value is never null.
        str.getClass();
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringWrapper) {
            return AppUtils.equalsNullable(this.value, ((StringWrapper) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
