/*
 * Animator update listener that pushes each animated float into the shared drawable state and then
 * redraws the drawable.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressDrawable drawable;
    public final DrawableState state;

    public DrawableAnimationListener(ProgressDrawable drawable, DrawableState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires the animator to produce Float values; any other type throws
        // ClassCastException.
        var v = (float) animator.getAnimatedValue();

        // applyState runs before update, with the same value and state object.
        ProgressDrawable.applyState(v, this.state);
        this.drawable.update(v, this.state, false);
        this.drawable.invalidateSelf();
    }
}
