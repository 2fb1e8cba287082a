package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Chains a SpinnerAnimator's sweeps, picked by kind: when the head (0) ends the tail starts, and
 * when the tail (1) ends the next colour is taken and the head starts again. The arc's start moves
 * on at each turn so it keeps going round. A cancelled sweep starts nothing.
 */
public final class SpinnerEndListener extends AnimatorListenerAdapter {
    public final SpinnerAnimator spinner;
    public final byte kind;
    public boolean cancelled;

    public SpinnerEndListener(SpinnerAnimator spinner, byte kind) {
        this.spinner = spinner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.cancelled = false;
        if (this.kind == 0) {
            this.spinner.reverse = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.cancelled) {
            return;
        }
        SpinnerAnimator spinner = this.spinner;
        if (this.kind == 0) {
            spinner.started = false;
            spinner.reverse = false;
            spinner.startOffset += 360 - spinner.maxSweep;
            spinner.tailAnimator.start();
        } else {
            spinner.reverse = true;
            spinner.startOffset += spinner.minSweep;
            spinner.colorIndex = (spinner.colorIndex + 1) % spinner.colors.length;
            spinner.currentColor = spinner.colors[spinner.colorIndex];
            spinner.host.paint.setColor(spinner.currentColor);
            spinner.headAnimator.start();
        }
    }
}
