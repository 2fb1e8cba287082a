package unnamed;

/**
 * [Alignment] implementation which positions content inside a container based on their relative proportions.
 * -1f represents the top, or start border of their container. Similarly, 1f represents the bottom, or end
 * border. The values may go outside of [-1, 1] range which means the child can even go outside of the parent's bounds.
 *
 * @see Alignment
 *
 * @param horizontalBias The relative horizontal position of a content.
 * @param verticalBias The relative vertical position of a content.
 */
public final class BiasAlignment implements Alignment {
    public final float horizontalBias;
    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public final long align(long receiver, long other, LayoutDirection layoutDirection) {
        // receiver and other are packed sizes, with width in the high 32 bits and height in the
        // low 32 bits.
        float horizontal = this.horizontalBias;

        float vertical = this.verticalBias;
        float halfHeightDiff = (float) ((int) (other & 4294967295L) - (int) (receiver & 4294967295L)) / (float) 2.0F;

        // Mirrors horizontal bias for right-to-left layouts, so start stays the start edge.
        if (layoutDirection != LayoutDirection.Ltr) {
            horizontal *= (float) -1.0;
        }
        // Example: child width 20, parent width 100, bias 0 gives (0+1)*(80/2)=40, which is
        // centred. Bias -1 gives 0, and bias 1 gives 80.
        float offsetX = (horizontal + (float) 1.0) * ((float) ((int) (other >> 32) - (int) (receiver >> 32)) / (float) 2.0F);
        float offsetY = (vertical + 1.0F) * halfHeightDiff;

        // x in the high 32 bits, y in the low 32 bits
        int x = Math.round(offsetX);
        // Masking keeps a negative y from overwriting the x bits with its sign.
        return Math.round(offsetY) & 0xffffffffL | (long) x << 32;
    }

    @Override
    public final boolean equals(Object other) {
        BiasAlignment that;
        if (this == other) {
            return true;
        } else if (!(other instanceof BiasAlignment)) {
            return false;
        } else {
            that = (BiasAlignment) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // matches the bit-based hashCode.
            if (Float.compare(this.horizontalBias, that.horizontalBias) != 0) {
                return false;
            } else {
                return Float.compare(this.verticalBias, that.verticalBias) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.horizontalBias) * 31;
        float vertical = this.verticalBias;
        return result + Float.floatToIntBits(vertical);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BiasAlignment(horizontalBias=");

        builder.append(this.horizontalBias);
        builder.append(", verticalBias=");
        builder.append(this.verticalBias);
        builder.append(')');
        return builder.toString();
    }
}
