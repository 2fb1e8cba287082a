package unnamed;

import android.view.View;

/**
 * Kind 2: the video player's controls are arranged (runnable, posted on view) each time the
 * player view is attached to a window; a pending arrangement goes with the detach.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public final View view;
    public final Runnable runnable;

    public AttachListener(byte kind, View view, Runnable runnable) {
        this.kind = kind;
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public void onViewAttachedToWindow(View attached) {
        view.post(runnable);
    }

    @Override
    public void onViewDetachedFromWindow(View detached) {
        view.removeCallbacks(runnable);
    }
}
