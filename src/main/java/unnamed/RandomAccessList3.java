package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link List} that also carries the {@link RandomAccess} marker.
 */
public interface RandomAccessList3 extends List, RandomAccess {
}
