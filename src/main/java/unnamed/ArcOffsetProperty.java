/*
 * Exposes one slot of a RoundedBackgroundDrawable's bounds array as a float property. A write
 * stores the value in the slot. If a listener is attached, it then passes the listener an offset
 * derived from the array, and it always ends by invalidating the drawable. Reads return the slot,
 * or 0 when the array is absent.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Float property backed by one entry of the drawable's offset array.
 */
public final class ArcOffsetProperty extends AnalyticsLogger {

    /**
     * Position in the drawable's bounds array that this property reads and writes.
     */
    public final int index;

    public ArcOffsetProperty(int index) {
        this.index = index;
    }

    @Override
    public final void set(Object target, float value) {
        RoundedBackgroundDrawable drawable = (RoundedBackgroundDrawable) target;
        // An absent array or an unchanged value skips the write, the listener call and the
        // invalidation.
        if (drawable.bounds == null || drawable.bounds[this.index] == value) {
            return;
        }
        drawable.bounds[this.index] = value;
        TabDialogListener listener = drawable.listener;
        if (listener != null) {
            BoundsHolder boundsHolder = drawable.boundsHolder;
            float cachedOffset;
            if (drawable.bounds != null) {
                // Half of (slot 3 + slot 2) minus (slot 1 + slot 0). For example, slots 1, 2, 5, 4
                // give (4 + 5 - 2 - 1) / 2 = 3.
                cachedOffset = (drawable.bounds[3] + drawable.bounds[2]
                    - drawable.bounds[1] - drawable.bounds[0]) / 2;
            } else {
                RectF rect = drawable.computeBounds();
                Callbacks shapeModel = drawable.shape.model;
                boundsHolder.getClass();

                cachedOffset = (shapeModel.topLeftCornerSize.measure(rect)
                    + shapeModel.bottomLeftCornerSize.measure(rect)
                    - shapeModel.bottomRightCornerSize.measure(rect)
                    - shapeModel.topRightCornerSize.measure(rect)) / 2;
            }
            listener.onOffsetChanged(cachedOffset);
        }
        drawable.invalidateSelf();
    }

    @Override
    public final float get(RoundedBackgroundDrawable drawable) {
        // Returns 0 rather than failing when the drawable has no bounds array.
        return drawable.bounds != null ? drawable.bounds[this.index] : 0.0F;
    }

}
