/*
 * Runs an action once, just before the view's next draw, then unregisters itself. install adds the
 * listener both as a pre-draw listener and as an attach-state listener. The observer field follows
 * the view's current ViewTreeObserver, which is replaced on attach. Removal goes through that
 * observer while it is alive, else through the view's current one. Detaching before a draw removes
 * the listener without running the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable action;
    public ViewTreeObserver observer;

    @Override
    public final boolean onPreDraw() {
        // Removing from a ViewTreeObserver that is no longer alive throws IllegalStateException,
        // so the view's current observer is used instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the pending draw proceed.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        this.view.removeOnAttachStateChangeListener(this);
    }

    public OnPreDrawOnceListener(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static void install(View view, Runnable action) {
        if (view == null) {
            // A null view is never registered; throwNullPointer is called instead.
            MultiplexListener.throwNullPointer("view == null");
        } else {
            OnPreDrawOnceListener listener = new OnPreDrawOnceListener(view, action);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
            view.addOnAttachStateChangeListener(listener);
        }
    }
}
