/*
 * Read-only view of the capture groups in a held Matcher. Index 0 is the whole match, and the size
 * is the group count plus one. Each group is built on demand from the matcher's current state, and
 * iteration covers indices 0 through size - 1.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends AbstractReadOnlyCollection {

    public final MatcherHolder matcherHolder;

    public MatchGroupCollection(MatcherHolder matcherHolder) {
        this.matcherHolder = matcherHolder;
    }

    /**
     * @throws IndexOutOfBoundsException if `index` < 0 or [size] <= `index`
     */
    public final MatchGroup group(int index) {
        Matcher match = matcherHolder.matcher;
        // Matcher reports -1 for a group that did not take part in the match, and that case
        // returns null. For example, pattern (a)|(b) matching "b" gives null for group 1.
        int start = match.start(index);
        int end = match.end(index);

        IntRange groupRange = CastConstants.untilRange(start, end);
        return start >= 0 ? new MatchGroup(
            Objects.requireNonNull(match.group(index)),
            groupRange
        )
            : null;
    }

    @Override
    public final int getSize() {
        // Counts group 0 as well as the pattern's capture groups; a pattern with two groups gives
        // 3.
        return matcherHolder.matcher.groupCount() + 1;
    }

    @Override
    public final boolean isEmpty() {
        // Never empty, because group 0 is always present.
        return false;
    }

    @Override
    public final boolean contains(Object element) {
        // A non-null element of another type is rejected here. Null and MatchGroup values go on to
        // the inherited membership check.
        if (element != null && !(element instanceof MatchGroup)) {
            return false;
        }
        return super.contains((MatchGroup) element);
    }

    @Override
    public final Iterator iterator() {
        return new MappedIterator(
            new MappedIterable(
                new RangeMapper(
                    new IntRange(0, size() - 1, 1),
                    (byte) 1
                ),
                new ActionDispatcher(this, (byte) 18)
            )
        );
    }

}
