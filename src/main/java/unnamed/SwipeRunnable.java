/*
 * Runnable for a SwipeDismissListener, chosen by mode. Mode 0 clears restoreAnimating. Any other
 * mode hides contentView, invokes onCancelled, and only then clears animating.
 */
package unnamed;

public final class SwipeRunnable implements Runnable {
    public final byte mode;
    public final SwipeDismissListener target;

    public SwipeRunnable(SwipeDismissListener swipeDismissListener, byte mode) {
        this.mode = mode;
        this.target = swipeDismissListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.restoreAnimating = false;
                return;
            default:
                // 8 is View.GONE, so the view also gives up its layout space.
                this.target.contentView.setVisibility(8);
                this.target.onCancelled.invoke();
                this.target.animating = false;
                return;
        }
    }
}
