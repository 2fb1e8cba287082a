/*
 * Comparator that reverses another by swapping the two arguments it passes on. For example, if
 * original.compare(1, 2) is -1, then compare(1, 2) here calls original.compare(2, 1) and gets its
 * positive result. Flipping a reversal returns the wrapped comparator itself instead of nesting
 * another wrapper.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseOrdering extends ComparatorBase implements Serializable {
    public final ComparatorBase original;

    public ReverseOrdering(ComparatorBase comparatorBase) {
        super(0);
        this.original = comparatorBase;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return this.original.compare(obj2, obj);
    }

    @Override
    public final ComparatorBase flipped() {
        return this.original;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            return this.original.equals(((ReverseOrdering) object).original);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The wrapped comparator's hash is negated, so reversals of equal comparators get equal
        // hashes, in line with equals.
        return -this.original.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.original);
        // The 10 extra characters are for the ".reverse()" suffix, so the builder needs no
        // resizing.
        StringBuilder sb = new StringBuilder(valueOf.length() + 10);
        sb.append(valueOf);
        sb.append(".reverse()");
        return sb.toString();
    }
}
