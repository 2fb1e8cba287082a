/*
 * Finishes one crossfade of the background's image view, but only while it is still the
 * background's current fade runnable. It then starts the next fade from a frame queued in the
 * meantime.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Ends a VideoAmbientBackground crossfade: the image keeps only the new frame, and a frame that
 * arrived during the fade is faded in next.
 */
public final class FadeRunnable implements Runnable {
    public final VideoAmbientBackground background;
    public final TransitionDrawable transition;
    public final Drawable target;
    public final byte kind;

    public FadeRunnable(VideoAmbientBackground background, TransitionDrawable transition, Drawable target, byte kind) {
        this.background = background;
        this.transition = transition;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoAmbientBackground background = this.background;
        // A newer fade has replaced this runnable, so it leaves the view and the queued frame
        // alone.
        if (background.fadeRunnable != this) {
            return;
        }
        background.fadeRunnable = null;
        // The end frame is set only if nothing else was put on the view during the fade.
        if (background.imageView.getDrawable() == this.transition) {
            background.imageView.setImageDrawable(this.target);
        }
        Drawable pending = background.pendingDrawable;
        background.pendingDrawable = null;
        // The queued frame was cleared above, so an inactive background drops it instead of fading
        // it in.
        if (pending != null && background.active) {
            background.crossfadeTo(pending);
        }
    }
}
