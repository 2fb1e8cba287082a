/*
 * Converts packed x/y positions between two layout coordinate spaces and uses them to query a text
 * layout. clampToGrid limits a point to bounds taken from the zones. mapForward converts through
 * startZone.positionOf(endZone, ...) and mapInverse through endZone.positionOf(startZone, ...).
 * Both return the input unchanged when either zone is null or detached. quantizeIndex and
 * isInRange chain these steps to get a content offset or to test whether a point falls within its
 * line's horizontal extent.
 */
package unnamed;

public final class CurveMapper {
    public final TextLayout curve;
    /**
     * The constructor sets this to null. Until it is assigned, both mappings return positions
     * unchanged and clamping uses Rect2.DEFAULT.
     */
    public LayoutCoords startZone;
    public LayoutCoords endZone;

    public CurveMapper(TextLayout curve, LayoutCoords endZone) {
        this.curve = curve;
        this.startZone = null;
        this.endZone = endZone;
    }

    // Clamps the position into the visible bounds of the start zone
    public final long clampToGrid(long l) {
        LayoutCoords startZone = this.startZone;
        // This stays the fallback unless the start zone is attached and an end zone exists. A
        // detached start zone, a missing end zone or a null boundsOf result all keep it.
        Rect2 rect0 = Rect2.DEFAULT;
        if (startZone != null) {
            Rect2 bounds;
            if (startZone.isAttached()) {
                if (this.endZone != null) {
                    bounds = this.endZone.boundsOf(startZone, true);
                } else {
                    bounds = null;
                }
            } else {
                bounds = rect0;
            }
            if (bounds != null) {
                rect0 = bounds;
            }
        }

        // Each axis is clamped on its own. With bounds left 0 and right 100, an x of -5 becomes 0
        // and an x of 120 becomes 100.
        float fX = Offsets.getX(l);
        if (fX < rect0.left) {
            fX = rect0.left;
        } else if (fX > rect0.right) {
            fX = rect0.right;
        }

        float fY = Offsets.getY(l);
        if (fY < rect0.top) {
            fY = rect0.top;
        } else if (fY > rect0.bottom) {
            fY = rect0.bottom;
        }
        return EglUtils.pack(fX, fY);
    }

    public final long mapForward(long l) {
        LayoutCoords startZone = this.startZone;
        LayoutCoords endZone = null;
        if (startZone != null && startZone.isAttached() ) {
            startZone = this.startZone;
        } else {
            startZone = null;
        }
        if (startZone == null) {
            return l;
        }
        LayoutCoords lEndZone = this.endZone;
        if (lEndZone != null && lEndZone.isAttached()) {
            endZone = this.endZone;
        }
        if (endZone == null) {
            return l;
        }
        return startZone.positionOf(endZone, l);
    }

    public final long mapInverse(long l) {
        LayoutCoords startZone = this.startZone;
        LayoutCoords endZone = null;
        if (startZone != null && startZone.isAttached() ) {
            startZone = this.startZone;
        } else {
            startZone = null;
        }
        if (startZone == null) {
            return l;
        }
        LayoutCoords lEndZone = this.endZone;
        if (lEndZone != null && lEndZone.isAttached()) {
            endZone = this.endZone;
        }
        if (endZone == null) {
            return l;
        }
        return endZone.positionOf(startZone, l);
    }

    public final int quantizeIndex(long l, boolean z) {
        // The flag decides whether the point is clamped before mapping. Unclamped points far
        // outside the bounds still go straight to offsetAt.
        return this.curve.content.offsetAt(mapForward(z ? clampToGrid(l) : l));
    }

    public final boolean isInRange(long l) {
        // Unlike quantizeIndex, this always clamps first. The line is then found from the mapped
        // y, and the mapped x is compared inclusively with that line's left and right edges.
        long lClampToGrid = clampToGrid(l);
        long lMapForward = mapForward(lClampToGrid);
        int indexC = this.curve.content.lineAt(Offsets.getY(lMapForward));
        return Offsets.getX(lMapForward) >= this.curve.lineLeft(indexC) && Offsets.getX(lMapForward) <= this.curve.lineRight(indexC);
    }
}
