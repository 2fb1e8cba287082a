/*
 * Immutable key of four nullable FilterValue parts. Equality and hash both cover all four parts in
 * order, so it can serve as a map or set key.
 */
package unnamed;

public final class QuadKey {
    public final FilterValue first;
    public final FilterValue second;
    public final FilterValue third;
    public final FilterValue fourth;

    public QuadKey(FilterValue a, FilterValue b, FilterValue c, FilterValue d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && obj instanceof QuadKey) {
            QuadKey other = (QuadKey) obj;
            // Parts are compared position by position: first with first, second with second, and
            // so on.
            return AppUtils.equalsNullable(this.first, other.first)
                    && AppUtils.equalsNullable(this.second, other.second)
                    && AppUtils.equalsNullable(this.third, other.third)
                    && AppUtils.equalsNullable(this.fourth, other.fourth);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the parts with multiplier 31 and counts a null part as 0. For parts hashing 1,
        // null, 2 and 3, this gives ((1*31+0)*31+2)*31+3 = 29856.
        int h1 = 0;
        if (this.first != null) h1 = this.first.hashCode();
        int h2 = h1 * 31;
        if (this.second != null) h2 += this.second.hashCode();
        int h3 = h2 * 31;
        if (this.third != null) h3 += this.third.hashCode();
        int h4 = h3 * 31;
        if (this.fourth != null) h4 += this.fourth.hashCode();
        return h4;
    }
}
