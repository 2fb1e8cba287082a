/*
 * Immutable value that pairs a float stroke width with a TimeSpan brush. equals, hashCode and
 * toString all cover both fields. brush must be non-null, because hashCode and equals call methods
 * on it.
 */
package unnamed;

public final class BorderStroke {
    public final float width;
    public final TimeSpan brush;

    public BorderStroke(float f, TimeSpan timeSpan) {
        this.width = f;
        this.brush = timeSpan;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BorderStroke(width=");
        FormatUtils.appendFloat(this.width, sb, ", brush=");
        sb.append(this.brush);
        sb.append(')');
        return sb.toString();
    }

    public final int hashCode() {
        // The hash is the width bits times 31 plus the brush hash, so strokes that differ only in
        // width usually hash apart.
        return this.brush.hashCode() + (Float.floatToIntBits(this.width) * 31);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BorderStroke)) {
                return false;
            }
            BorderStroke borderStroke = (BorderStroke) obj;
            // Widths are compared through Bound.sameFloat rather than ==.
            if (!Bound.sameFloat(this.width, borderStroke.width) || !this.brush.equals(borderStroke.brush)) {
                return false;
            }
        }
        return true;
    }
}
