/*
 * Tree node for the range start to end, with a parent link and a map of children; a start above
 * end fails through Guard.fail, while equal bounds are accepted.
 */
package unnamed;

import java.util.HashMap;

public final class IntervalNode {
    public final HashMap children;
    public final int end;
    public int start;
    public IntervalNode parent;

    public IntervalNode(final int start, final int end) {
        this.children = new HashMap(0);
        if (start > end) {
            Guard.fail();
            throw null;
        }
        this.start = start;
        this.end = end;
        this.parent = null;
    }

    @Override
    public final String toString() {
        final int identityHashCode = System.identityHashCode(this);
        final String value = String.valueOf(identityHashCode);
        // The builder is presized for the number's digits plus four characters, the length of
        // Node.
        return CaseConverter.buildWithNumber(identityHashCode, "Node", new StringBuilder(value.length() + 4));
    }
}
