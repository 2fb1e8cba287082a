/*
 * Value type with no fields: every instance equals every other, and all of them share hash code 1
 * and the same fixed text.
 */
package unnamed;

public final class AndroidContentDataType {
    public final boolean equals(Object obj) {
        if (this != obj) {
            return !(obj instanceof AndroidContentDataType) ? false : true;
        }
        return true;
    }

    public final int hashCode() {
        return 1;
    }

    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=1)";
    }
}
