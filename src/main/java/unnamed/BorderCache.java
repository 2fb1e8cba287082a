/*
 * Mutable holder for four nullable drawing objects: a bitmap, a canvas, a gn0 draw scope and a
 * path. All four start null and are set directly through public fields. Equality, hashing and the
 * text form each use all four fields.
 */
package unnamed;

public final class BorderCache {
    public BitmapImage imageBitmap;
    public CanvasHandle canvas;
    public gn0 canvasDrawScope;
    public PathShape borderPath;

    public BorderCache() {
        this.imageBitmap = null;
        this.canvas = null;
        this.canvasDrawScope = null;
        this.borderPath = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BorderCache) {
                BorderCache other = (BorderCache) obj;
                // Two caches are equal only when every field pair passes AppUtils.equalsNullable;
                // an identical reference returns true without checking fields.
                if (AppUtils.equalsNullable(this.imageBitmap, other.imageBitmap) &&
                    AppUtils.equalsNullable(this.canvas, other.canvas) &&
                    AppUtils.equalsNullable(this.canvasDrawScope, other.canvasDrawScope) &&
                    AppUtils.equalsNullable(this.borderPath, other.borderPath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes with multiplier 31 and counts a null as 0, so an all-null cache
        // hashes to 0.
        int hash = (this.imageBitmap != null ? this.imageBitmap.hashCode() : 0) * 31;
        hash = (hash + (this.canvas != null ? this.canvas.hashCode() : 0)) * 31;
        hash = (hash + (this.canvasDrawScope != null ? this.canvasDrawScope.hashCode() : 0)) * 31;
        return hash + (this.borderPath != null ? this.borderPath.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BorderCache(imageBitmap=" + this.imageBitmap + ", canvas=" + this.canvas +
               ", canvasDrawScope=" + this.canvasDrawScope + ", borderPath=" + this.borderPath + ")";
    }
}
