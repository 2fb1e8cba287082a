/*
 * A base for brushes that apply themselves to a paint for a given packed size and alpha.
 */
package unnamed;

public abstract class BrushStyle {
    public static final ZeroBoundsFactory Companion = new ZeroBoundsFactory();
    private final long intrinsicSize = 9205357640488583168L;

    public abstract void applyTo_Pq9zytI(long size, GraphicsPaint paint, float alpha);

    /**
     * Returns the same fixed packed value for every instance unless a subclass overrides it.
     */
    public long getIntrinsicSize_NH_jbRc() {
        return this.intrinsicSize;
    }
}
