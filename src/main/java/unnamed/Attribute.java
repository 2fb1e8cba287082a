/*
 * A serializable immutable pair of two nullable values with value-based equality. For example,
 * ("a", null) equals another ("a", null) and prints as "(a, null)".
 */
package unnamed;

import java.io.Serializable;

public final class Attribute implements Serializable {
    public final Object first;
    public final Object second;

    public Attribute(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Attribute p)) return false;
        if (!AppUtils.equalsNullable(this.first, p.first)) return false;
        return AppUtils.equalsNullable(this.second, p.second);
    }

    @Override
    public final int hashCode() {
        // Each null member counts as 0, so (x, y) hashes to hash(x) * 31 + hash(y). Swapping the
        // members usually changes the hash.
        return ((this.first == null ? 0 : this.first.hashCode()) * 31) + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
