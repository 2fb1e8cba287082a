/*
 * Builds Bounds from two packed float pairs and the given list.
 */
package unnamed;

import java.util.List;

public final class ZeroBoundsFactory {
    public static Bounds createZeroBounds(ZeroBoundsFactory factory, List list) {
        // getClass is called only so that a null factory fails here.
        factory.getClass();
        // Each long packs two floats, the masked bits in the low 32 and the shifted bits in the
        // high 32. The first value is (0, 0), and the second has infinity in its low half and zero
        // in its high half.
        return new Bounds((Float.floatToRawIntBits(0.0f) & 4294967295L) | ((long) Float.floatToRawIntBits(0.0f) << 32), (Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 4294967295L) | ((long) Float.floatToRawIntBits(0.0f) << 32), list);
    }
}
