package unnamed;

import android.animation.ValueAnimator;

/**
 * Frame updates of a SpinnerAnimator's animators, picked by kind: 0 rotation (the arc's angle),
 * 1 head (the arc grows from minSweep to maxSweep), 2 tail (it shrinks back, blending toward the
 * next colour over the last 30%), 3 fade (the arc's visible part, 1 down to 0).
 */
public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerAnimator spinner;
    public final byte kind;

    public SpinnerUpdateListener(SpinnerAnimator spinner, byte kind) {
        this.spinner = spinner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SpinnerAnimator spinner = this.spinner;
        float fraction = animation.getAnimatedFraction();
        switch (this.kind) {
            case 0:
                spinner.endOffset = fraction * 360.0f;
                break;
            case 1:
                // The first pass after start grows from nothing; later passes from minSweep.
                spinner.sweepAngle = spinner.started ? fraction * spinner.maxSweep
                        : spinner.minSweep + fraction * (spinner.maxSweep - spinner.minSweep);
                break;
            case 2: {
                spinner.sweepAngle = spinner.maxSweep - fraction * (spinner.maxSweep - spinner.minSweep);
                float played = (float) animation.getCurrentPlayTime() / animation.getDuration();
                int[] colors = spinner.colors;
                if (colors.length > 1 && played > 0.7f) {
                    int next = colors[(spinner.colorIndex + 1) % colors.length];
                    int blended = (Integer) SpinnerAnimator.argbEvaluator.evaluate((played - 0.7f) / 0.3f, spinner.currentColor, next);
                    spinner.host.paint.setColor(blended);
                }
                break;
            }
            default:
                spinner.trimFactor = 1.0f - fraction;
                break;
        }
        spinner.host.invalidateSelf();
    }
}
