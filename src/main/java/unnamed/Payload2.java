/*
 * Wraps a Map2 and uses it for equality and for the string form, while hashCode is the bitwise
 * complement of the wrapped map's hash. EMPTY wraps a freshly created Map2.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Payload2 {
    public static final EmptyItem EMPTY_ITEM = new EmptyItem((byte) 3);
    public static final Payload2 EMPTY;
    public final Map2 inner;

    static {
        List<String> allTypesList = Collections.emptyList();
        Map2 initial = new Map2();
        EMPTY = new Payload2(initial);
    }

    public Payload2(Map2 inner) {
        this.inner = inner;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Payload2) {
            Payload2 cell = (Payload2) other;
            return cell.inner.equals(this.inner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The complement stays consistent with equals, because equal inner maps give equal
        // complements.
        return ~inner.hashCode();
    }

    @Override
    public final String toString() {
        return inner.toString();
    }
}
