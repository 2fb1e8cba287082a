/*
 * Pairs a source sequence with a predicate and a flag. Each iterator call creates a new
 * FilteredIterator over this object, so every iteration starts from scratch.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class FilteredIterable implements SourceIterable {

    public final SourceIterable source;
    public final Function1 filter;
    public final boolean deduplicate;

    /**
     * The sendWhen argument is stored as deduplicate, and predicate is stored as filter.
     */
    public FilteredIterable(SourceIterable sequence, boolean sendWhen, Function1 predicate) {
        super();
        this.source = sequence;
        this.deduplicate = sendWhen;
        this.filter = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }

}
