/*
 * Marks a list base as supporting fast indexed access through RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractListBase implements RandomAccess {
}
