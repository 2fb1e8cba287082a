/*
 * Holds a density and a font scale and implements ScaleCurve over them. multiply, scale and
 * getFloatAt use the density directly as the base, while the other curve methods pass this object
 * to Units or IntrinsicsHelper. equals compares both floats with Float.compare, and hashCode mixes
 * their bit patterns.
 */
package unnamed;

public final class DensityImpl implements ScaleCurve {
    public final float density;
    public final float fontScale;

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final long getTime(long value) {
        return Units.getTime(value, this);
    }

    @Override
    public final float getProgress(long t) {
        return IntrinsicsHelper.getProgress(t, this);
    }

    @Override
    public final float getFloatAtTime(long t) {
        return Units.getFloatAtTime(t, this);
    }

    @Override
    public final int toIndex(float value) {
        return Units.toIndex(this, value);
    }

    @Override
    public final float multiply(float base) {
        // With a density of 2.0, 10 becomes 20.
        return getBase() * base;
    }

    @Override
    public final float scale(float value) {
        // Inverse of multiply: with a density of 2.0, 20 becomes 10. A density of 0 gives infinity
        // or NaN.
        return value / getBase();
    }

    @Override
    public final long toLongScale(long x) {
        return Units.toLongScale(x, this);
    }

    @Override
    public final long toTime(float progress) {
        // The progress is divided by the density before IntrinsicsHelper.toTime receives it.
        return IntrinsicsHelper.toTime(this, scale(progress));
    }

    @Override
    public final float getFloatAt(int idx) {
        // The int index is widened to float and then divided. For example, index 6 at a density of
        // 3.0 gives 2.0.
        return idx / getBase();
    }

    @Override
    public final float getBase() {
        return this.density;
    }

    @Override
    public final float getCurrent() {
        return this.fontScale;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(this.density);
        sb.append(", fontScale=");
        return StringBuilderUtils.appendAndClose(sb, this.fontScale, ')');
    }

    public int hashCode() {
        // Computes 31 times the density bits plus the fontScale bits. Float.compare treats two
        // floats as equal exactly when their floatToIntBits values match, so this stays consistent
        // with equals.
        return Float.floatToIntBits(this.fontScale) + ((Float.floatToIntBits(this.density) + 0) * 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DensityImpl)) {
            return false;
        }

        DensityImpl densityImpl = (DensityImpl) other;

        if (Float.compare(this.density, densityImpl.density) != 0) {
            return false;
        }

        return Float.compare(this.fontScale, densityImpl.fontScale) == 0;
    }
}
