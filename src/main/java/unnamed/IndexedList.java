/*
 * A random-access List that can return the part starting at a given index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {

    IndexedList sliceFrom(int startIndex);
}
