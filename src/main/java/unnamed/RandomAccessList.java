package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link List} that supports fast random access.
 */
public interface RandomAccessList extends List, RandomAccess {
}
