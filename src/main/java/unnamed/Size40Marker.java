/*
 * Marker whose equals accepts only other Size40Marker instances and whose hash is the bit pattern
 * of 40.0f.
 */
package unnamed;

public final class Size40Marker {

    @Override
    public final boolean equals(Object other) {
        return other instanceof Size40Marker && Bound.areEqual(40.0F, 40.0F);
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(40.0F);
    }
}
