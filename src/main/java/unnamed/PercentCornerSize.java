/*
 * Corner size given as a percentage of the value SizeUtils.minDimension returns for the size
 * argument; 25 percent of 200 gives 50.
 */
package unnamed;

public final class PercentCornerSize implements SizeProvider {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Accepts 0 to 100 inclusive; anything outside goes to Preconditions2.illegalArgument.
        if (percent < 0.0f || percent > 100.0f) {
            Preconditions2.illegalArgument("The percent should be in the range of [0, 100]");
            throw null;
        }
    }

    @Override
    public final float getCornerSize(long j, ScaleCurve scaleCurve) {
        return (this.percent / 100.0f) * SizeUtils.minDimension(j);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare and floatToIntBits agree, so 0.0 and -0.0 are unequal and hash
        // differently, consistently.
        return (obj instanceof PercentCornerSize) && Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
