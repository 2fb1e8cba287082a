package unnamed;

import android.view.View;

/**
 * End action of SwipeDismissListener's drag-down dismiss: once the dragged view has slid down and
 * faded, it is hidden and put back at its origin for the next time it shows, the dismiss callback
 * runs, and new drags are accepted again.
 */
public final class DismissEndAction implements Runnable {
    public final byte kind;
    public final SwipeDismissListener listener;
    public final View target;

    public DismissEndAction(SwipeDismissListener listener, View target, byte kind) {
        this.kind = kind;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void run() {
        SwipeDismissListener listener = this.listener;
        View target = this.target;
        target.setVisibility(View.GONE);
        target.setTranslationX(listener.originX);
        target.setTranslationY(listener.originY);
        target.setAlpha(listener.originAlpha);
        listener.onCancelled.invoke();
        listener.animating = false;
    }
}
