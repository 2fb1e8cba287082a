/*
 * Converts values to and from font-scaled space by multiplying or dividing by one fixed factor,
 * with equality based on that factor.
 */
package unnamed;

public final class LinearFontScaleConverter implements ConverterBase {
    public final float fontScale;

    @Override
    public final float unscale(float value) {
        // Inverse of scale: with fontScale 1.5, scale(10) gives 15 and unscale(15) gives 10; a
        // zero factor yields infinity or NaN here.
        return value / this.fontScale;
    }

    public LinearFontScaleConverter(float f) {
        this.fontScale = f;
    }

    @Override
    public final float scale(float value) {
        return value * this.fontScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearFontScaleConverter)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches floatToIntBits in hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) obj).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.fontScale);
    }

    @Override
    public final String toString() {
        return StringHelper.finish(new StringBuilder("LinearFontScaleConverter(fontScale="), this.fontScale, ')');
    }
}
