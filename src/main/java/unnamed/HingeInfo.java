/*
 * Immutable value describing a hinge, its bounds and four flags, with equals, hashCode and
 * toString all built from the same five fields.
 */
package unnamed;

public final class HingeInfo {
    public final BoundsRect bounds;
    public final boolean isFlat;
    public final boolean isOccluding;
    public final boolean isSeparating;
    public final boolean isVertical;

    /**
     * Arguments run bounds, isFlat, isVertical, isSeparating, isOccluding, which differs from the
     * field declaration order, so callers must pass the flags in this order.
     */
    public HingeInfo(BoundsRect bounds, boolean isFlat, boolean isVertical, boolean isSeparating, boolean isOccluding) {
        this.bounds = bounds;
        this.isFlat = isFlat;
        this.isVertical = isVertical;
        this.isSeparating = isSeparating;
        this.isOccluding = isOccluding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HingeInfo)) {
            return false;
        }
        HingeInfo hingeInfo = (HingeInfo) obj;
        BoundsRect rect = hingeInfo.bounds;
        // Equal only if the bounds are equal and all four flags match; instanceof is enough here
        // because the class is final.
        return this.bounds.equals(rect) && this.isFlat == hingeInfo.isFlat && this.isVertical == hingeInfo.isVertical && this.isSeparating == hingeInfo.isSeparating && this.isOccluding == hingeInfo.isOccluding;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals compares them, multiplying by 31 at each
        // step, so equal objects give equal hashes.
        return (((this.bounds.hashCode() * 31 + Boolean.hashCode(this.isFlat)) * 31 + Boolean.hashCode(this.isVertical)) * 31
                + Boolean.hashCode(this.isSeparating)) * 31 + Boolean.hashCode(this.isOccluding);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HingeInfo(bounds=");
        sb.append(this.bounds);
        sb.append(", isFlat=");
        sb.append(this.isFlat);
        sb.append(", isVertical=");
        sb.append(this.isVertical);
        sb.append(", isSeparating=");
        sb.append(this.isSeparating);
        sb.append(", isOccluding=");
        // appendBoolean adds the last flag and the closing parenthesis, and its result is
        // returned.
        return MiscHelpersKt.appendBoolean(sb, this.isOccluding, ')');
    }
}
