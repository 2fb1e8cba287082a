package unnamed;

import java.util.RandomAccess;

/**
 * Abstract base for read-only lists that also mark themselves RandomAccess.
 */
public abstract class ReadOnlyRandomList extends ReadOnlyBase implements RandomAccess {
    protected ReadOnlyRandomList() {
        super(false);
    }
}
