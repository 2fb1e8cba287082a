/*
 * Abstract mutable list base that also carries the RandomAccess marker and the BulkList type.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList2 extends AbstractMutableList2 implements RandomAccess, BulkList {
}
