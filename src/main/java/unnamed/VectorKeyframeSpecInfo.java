/*
 * Value pair of a vector value and an easing, with value-based equals, hashCode and toString. The
 * arc mode isn't stored; it appears in toString only as fixed text.
 */
package unnamed;

public final class VectorKeyframeSpecInfo {
    public final u22 easing;
    public final wl vectorValue;

    @Override
    public final String toString() {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vectorValue + ", easing=" + this.easing + ", arcMode=ArcMode(value=0))";
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on both fields directly, so a null field throws
        // NullPointerException there.
        int vectorHash = this.vectorValue.hashCode();
        // The final multiply by 31 adds nothing, like a zero third part. E.g. hashes 2 and 5 give
        // (2 * 31 + 5) * 31 = 2077.
        return (vectorHash * 31 + this.easing.hashCode()) * 31;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof VectorKeyframeSpecInfo) {
            VectorKeyframeSpecInfo info = (VectorKeyframeSpecInfo) other;
            return AppUtils.equalsNullable(this.vectorValue, info.vectorValue) && AppUtils.equalsNullable(this.easing, info.easing);
        } else {
            return false;
        }
    }

    public VectorKeyframeSpecInfo(wl vectorValue, u22 easing) {
        super();
        this.vectorValue = vectorValue;
        this.easing = easing;
    }
}
