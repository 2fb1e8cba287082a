/*
 * Adapts a dh value to Shape. The outline ignores size, layout direction and density and always
 * wraps the same stored dh in a new ce5.
 */
package unnamed;

public final class ShapeOutlineProvider implements Shape {

    public final dh shape;

    public ShapeOutlineProvider(dh pathShape) {
        this.shape = pathShape;
    }

    @Override
    public final Outline createOutline_Pq9zytI(long sizeValue, LayoutDirection layoutDirection, Density density) {
        return new ce5(this.shape);
    }
}
