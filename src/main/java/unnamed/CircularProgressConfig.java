/*
 * Collects settings for an indeterminate circular progress spinner, starting from resource
 * defaults for stroke width, a single color and the minimum and maximum sweep angles. Callers
 * adjust them through the setters, then build() copies the current values into a new SpinnerSpec
 * and pairs it with the system PowerManager in a new SpinnerDrawable. Each build() call makes a
 * fresh drawable from whatever the fields hold at that moment.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.bravazo.skyfolio.R;

import java.util.Locale;

public final class CircularProgressConfig {
    public static final Interpolator DEFAULT_EASING = new FastOutSlowInInterpolator();
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public boolean animating;
    public int[] colors;
    public final float minScale;
    public final int minSweepAngle;
    public final int maxSweepAngle;
    public final PowerManager powerManager;
    public float strokeWidth;
    public final Interpolator easing = DEFAULT_EASING;
    public final LinearInterpolator interpolator = LINEAR_INTERPOLATOR;
    public float scaleFactor = 1.0f;

    public CircularProgressConfig(Context context) {
        this.strokeWidth = context.getResources().getDimension(R.dimen.cpb_default_stroke_width);
        // Field initializers run before this body, so minScale is fixed at 1.0 here and does not
        // follow later changes to scaleFactor.
        float f = this.scaleFactor;
        this.minScale = f;
        // The default palette holds one color; setColor likewise replaces the whole array with a
        // single entry.
        this.colors = new int[]{context.getResources().getColor(R.color.cpb_default_color)};
        this.minSweepAngle = context.getResources().getInteger(R.integer.cpb_default_min_sweep_angle);
        this.maxSweepAngle = context.getResources().getInteger(R.integer.cpb_default_max_sweep_angle);
        this.animating = true;
        // "power" is the value of Context.POWER_SERVICE, so this yields the system PowerManager.
        this.powerManager = (PowerManager) context.getSystemService("power");
    }

    public final SpinnerDrawable build() {
        // The animating flag reaches the spec as an int, 1 for true and 0 for false.
        SpinnerSpec spinnerSpec = new SpinnerSpec(this.interpolator, this.easing, this.strokeWidth, this.colors, this.scaleFactor, this.minScale, this.minSweepAngle, this.maxSweepAngle, this.animating ? 1 : 0);
        PowerManager powerManager = this.powerManager;
        return new SpinnerDrawable(powerManager, spinnerSpec);
    }

    public final void enableAnimation() {
        this.animating = true;
    }

    public final void setColor(int i) {
        this.colors = new int[]{i};
    }

    public final void setStrokeWidth(float f) {
        // Negative widths go to Preconditions2.fail and leave the old width in place; zero is
        // accepted.
        if (f < 0.0f) {
            Preconditions2.fail(String.format(Locale.US, "%s %f must be positive", "StrokeWidth", Float.valueOf(f)));
        } else {
            this.strokeWidth = f;
        }
    }

    public final void resetScale() {
        this.scaleFactor = 1.0f;
    }
}
