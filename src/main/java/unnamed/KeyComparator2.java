/*
 * Comparator for Entry objects that passes each entry's key through the extractor and compares the
 * results with IntCompare.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator2 implements Comparator {
    public final byte order;
    public final ci0 keyExtractor;

    public KeyComparator2(ci0 keyExtractor, byte b) {
        this.order = b;
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte b = this.order;
        ci0 extractor = this.keyExtractor;
        // Order 0 compares in argument order; any other value swaps the operands, giving the
        // reverse result for the same pair.
        switch (b) {
            case 0:
                return IntCompare.compareValues(extractor.a(((Entry) obj).getKey()), extractor.a(((Entry) obj2).getKey()));
            default:
                return IntCompare.compareValues(extractor.a(((Entry) obj2).getKey()), extractor.a(((Entry) obj).getKey()));
        }
    }
}
