/*
 * Bundles a density curve, a layout direction, a canvas and a size packed into a long. Equality
 * and hashing cover all four fields.
 */
package unnamed;

public final class DrawParams {
    public ScaleCurve density;
    public LayoutDir layoutDirection;
    public DrawCanvas canvas;
    public long size;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DrawParams)) {
                return false;
            }
            DrawParams drawParams = (DrawParams) obj;
            // Density and canvas go through null-tolerant equality and the direction is compared
            // by identity. The packed size is compared with SizeUtil.sizeEquals rather than as a
            // raw long.
            if (!AppUtils.equalsNullable(this.density, drawParams.density) || this.layoutDirection != drawParams.layoutDirection || !AppUtils.equalsNullable(this.canvas, drawParams.canvas) || !SizeUtil.sizeEquals(this.size, drawParams.size)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds density, direction and canvas with multiplier 31. The long size is then added
        // after XOR-ing its high and low 32 bits, the same way Long.hashCode does.
        int hashCode = (this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31;
        long j = this.size;
        return ((int) (j ^ (j >>> 32))) + hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DrawParams(density=");
        sb.append(this.density);
        sb.append(", layoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", canvas=");
        sb.append(this.canvas);
        sb.append(", size=");
        // The size is printed through SizeUtil.sizeToString, so the text shows the decoded size
        // rather than the packed long.
        sb.append((Object) SizeUtil.sizeToString(this.size));
        sb.append(')');
        return sb.toString();
    }
}
