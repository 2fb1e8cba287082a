/*
 * Groups view animations so they can be configured and started together: handles are collected
 * first, then start2 pushes the shared duration, interpolator and listener onto each view's
 * animator and starts it, and cancel stops them. The running flag gates the state: add and the
 * setters are ignored once started, start2 runs only while not running, and cancel acts only after
 * a start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimationSet2 {
    public boolean running;
    /**
     * Negative means unset; start2 only overrides a handle's duration when this is zero or more,
     * and useDefaultDuration sets it to 250.
     */
    public long duration;
    public Interpolator eModifier;
    public AnimationEventListener listener;
    public final ArrayList listeners;
    /**
     * Installed on each handle by start2, and only when listener is non-null; the listener field
     * itself is never set on a handle directly.
     */
    public final PendingCountTracker updateListener;

    public AnimationSet2() {
        this.duration = -1L;
        this.updateListener = new PendingCountTracker(this);
        this.listeners = new ArrayList();
    }

    public final void cancel() {
        if (this.running) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ViewAnimationHandle) arrayList.get(i)).cancel();
            }
            this.running = false;
        }
    }

    public final void add(ViewAnimationHandle animation) {
        if (!this.running) {
            this.listeners.add(animation);
        }
    }

    /**
     * Not gated by running. The second view's start delay is the first view's animator duration
     * read at this moment, e.g. 300 gives a delay of 300, so a duration applied later by start2
     * does not change that delay; a cleared first view gives delay 0.
     */
    public final void playSequentially(ViewAnimationHandle first, ViewAnimationHandle second) {
        ArrayList arrayList = this.listeners;
        arrayList.add(first);
        View view = (View) first.viewRef.get();
        long duration = view != null ? view.animate().getDuration() : 0L;
        View view2 = (View) second.viewRef.get();
        if (view2 != null) {
            view2.animate().setStartDelay(duration);
        }
        arrayList.add(second);
    }

    public final void useDefaultDuration() {
        if (!this.running) {
            this.duration = 250L;
        }
    }

    public final void setInterpolator2(Interpolator interpolator) {
        if (!this.running) {
            this.eModifier = interpolator;
        }
    }

    public final void setListener(AnimationEventAdapter adapter) {
        if (!this.running) {
            this.listener = adapter;
        }
    }

    public final void start2() {
        if (!this.running) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            // Handles are configured and started one by one in insertion order; a handle whose
            // view has been cleared is skipped for the interpolator and start steps without error.
            for (int i = 0; i < size; i++) {
                ViewAnimationHandle animation = (ViewAnimationHandle) arrayList.get(i);
                long duration = this.duration;
                if (duration >= 0) {
                    animation.setDuration(duration);
                }
                Interpolator interpolator = this.eModifier;
                if (interpolator != null) {
                    View view = (View) animation.viewRef.get();
                    if (view != null) {
                        view.animate().setInterpolator(interpolator);
                    }
                }
                if (this.listener != null) {
                    animation.setListener(this.updateListener);
                }
                View view2 = (View) animation.viewRef.get();
                if (view2 != null) {
                    view2.animate().start();
                }
            }
            this.running = true;
        }
    }
}
