/*
 * Value object holding a single color taken from ColorValue.m. equals compares colors with
 * ColorEquality.a, and toString always prints rippleAlpha as null.
 */
package unnamed;

public final class RippleConfig {
    public final long color;

    public RippleConfig() {
        this.color = ColorValue.m;
    }

    @Override
    public int hashCode() {
        return wc4.x(this.color) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof RippleConfig) && ColorEquality.a(this.color, ((RippleConfig) other).color);
    }

    @Override
    public String toString() {
        return "RippleConfiguration(color=" + ColorValue.h(this.color) + ", rippleAlpha=null)";
    }
}
