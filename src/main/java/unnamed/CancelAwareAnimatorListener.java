/*
 * Listens to the ProgressController's animator. When a run ends without being cancelled, it sets
 * state 0 and calls applyState(0) if the animated value is 0; otherwise it sets state 2 and
 * redraws the owner's view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final ProgressController owner;

    public CancelAwareAnimatorListener(ProgressController owner) {
        super();
        this.cancelled = false;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag makes that end call
        // skip the state update.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Resetting the flag here means only the end call that follows a cancel is ignored.
        if (this.cancelled) {
            this.cancelled = false;
            return;
        }
        ProgressController owner = this.owner;
        // The animated value is compared exactly with 0.0F. Any other value, for example 0.5F,
        // leads to state 2.
        if (((Float) owner.animator.getAnimatedValue()).floatValue() == 0.0F) {
            owner.state = 0;
            owner.applyState(0);
        } else {
            owner.state = 2;
            owner.view.invalidate();
        }
    }
}
