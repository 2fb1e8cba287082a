package unnamed;

import android.view.animation.Interpolator;

/**
 * The fixed look of a spinner, as CircularProgressConfig.build() snapshots it: how the arc turns
 * and grows, its stroke and colours, and whether its ends are round (style 1).
 */
public final class SpinnerSpec {
    public final Interpolator rotationInterpolator;
    public final Interpolator sweepInterpolator;
    public final float strokeWidth;
    public final int[] colors;
    public final float sweepSpeed;
    public final float rotationSpeed;
    public final int minSweep;
    public final int maxSweep;
    public final boolean roundCap;

    public SpinnerSpec(Interpolator rotationInterpolator, Interpolator sweepInterpolator, float strokeWidth, int[] colors,
            float sweepSpeed, float rotationSpeed, int minSweep, int maxSweep, int style) {
        this.rotationInterpolator = rotationInterpolator;
        this.sweepInterpolator = sweepInterpolator;
        this.strokeWidth = strokeWidth;
        this.colors = colors;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweep = minSweep;
        this.maxSweep = maxSweep;
        this.roundCap = style == 1;
    }
}
