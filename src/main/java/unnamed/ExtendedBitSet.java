/*
 * A BitSet subtype that adds no fields or methods of its own.
 */
package unnamed;

import java.util.BitSet;

public final class ExtendedBitSet extends BitSet {
}
