/*
 * Animation listener that shows the target view when the animation starts and applies the stored
 * visibility when it ends, unless the animation was cancelled first.
 */
package unnamed;

public final class ViewVisibilityListener extends AnimationListenerAdapter {
    public final AnimatedViewHolder target;
    public final byte visibility;
    public boolean canceled;

    public ViewVisibilityListener(AnimatedViewHolder target, int visibility) {
        this.target = target;
        // Stored as a byte; View's VISIBLE, INVISIBLE and GONE values (0, 4 and 8) all fit.
        this.visibility = (byte) visibility;
        this.canceled = false;
    }

    @Override
    public final void onCancel() {
        this.canceled = true;
    }

    @Override
    public final void onStart() {
        // 0 is View.VISIBLE, so the view shows during the animation even when it is meant to end
        // hidden.
        this.target.view.setVisibility(0);
    }

    @Override
    public final void onEnd() {
        // canceled is never reset, so after a cancel the view keeps the visible state set in
        // onStart.
        if (!this.canceled) {
            this.target.view.setVisibility(this.visibility);
        }
    }
}
