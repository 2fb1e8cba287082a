/*
 * Immutable value holding a named shape's bounds, start point, end radius, stops and colors. It
 * provides value equality and hashing, and it iterates through PathDataIterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathData extends AbstractPathData implements Iterable, ListIteratorMarker {
    public final ArrayList colors;
    public final float endRadius;
    public final float minX;
    public final float minY;
    public final float maxX;
    public final float maxY;
    public final String name;
    public final float startX;
    public final float startY;
    public final List stops;

    public PathData(final String name, final float minX, final float minY, final float maxX, final float maxY, final float startX, final float startY, final float endRadius, final List stops, final ArrayList colors) {
        super();
        this.name = name;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.startX = startX;
        this.startY = startY;
        this.endRadius = endRadius;
        this.stops = stops;
        this.colors = colors;
    }

    @Override
    public final Iterator iterator() {
        return new PathDataIterator(this);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null && o instanceof PathData) {
                final PathData pathData = (PathData) o;
                // Floats compare with ==, so a NaN field never matches and 0.0 matches −0.0. name
                // and stops may be null on either side, but this.colors must be non-null because
                // its equals is called directly.
                if (AppUtils.equalsNullable(this.name, pathData.name) && this.minX == pathData.minX && this.minY == pathData.minY && this.maxX == pathData.maxX && this.maxY == pathData.maxY && this.startX == pathData.startX && this.startY == pathData.startY && this.endRadius == pathData.endRadius && AppUtils.equalsNullable(this.stops, pathData.stops) && this.colors.equals(pathData.colors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from name's hash times 31 and folds in each float field in declaration order with
        // multiplier 31. It then folds in stops and adds the hash of colors, so name and colors
        // must be non-null here.
        int n = this.name.hashCode() * 31;
        return CaseConverter.hashList(IntrinsicsHelper.hashFloat(endRadius, IntrinsicsHelper.hashFloat(startY, IntrinsicsHelper.hashFloat(startX, IntrinsicsHelper.hashFloat(maxY, IntrinsicsHelper.hashFloat(maxX, IntrinsicsHelper.hashFloat(minY, IntrinsicsHelper.hashFloat(minX, n, 31), 31), 31), 31), 31), 31), 31), 31, this.stops) + this.colors.hashCode();
    }
}
