package unnamed;

import java.util.Comparator;

/**
 * Wraps a comparator whose order may be inconsistent: any failure of the inner comparison counts
 * as equal, so a sort through it does not throw.
 */
public final class SafeComparator implements Comparator {
    public final Comparator inner;

    public SafeComparator(Comparator inner) {
        this.inner = inner;
    }

    @Override
    public int compare(Object left, Object right) {
        try {
            return Integer.signum(inner.compare(left, right));
        } catch (RuntimeException e) {
            Logger6.logError("Sort comparison failed", e);
            return 0;
        }
    }
}
