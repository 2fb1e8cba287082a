/*
 * Two-step runnable for removing an image view. Step 0 waits 350 ms, then runs a 220 ms animation
 * that fades the view out while scaling it to 1.25, and sets a step-1 copy as the end action. Any
 * other step removes the view only if the container is still its parent.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class FadeOutRunnable implements Runnable {
    public final byte step;
    public final AppCompatImageView view;
    public final FrameLayout container;

    public FadeOutRunnable(AppCompatImageView view, FrameLayout container, byte step) {
        this.step = step;
        this.view = view;
        this.container = container;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.step) {
            case 0:
                this.view.animate().alpha(0.0F).scaleX(1.25F).scaleY(1.25F).setStartDelay(350L).setDuration(220L).withEndAction(new FadeOutRunnable(this.view, this.container, (byte) 1)).start();
                return;
            default:
                if(this.view.getParent() == this.container) {
                    this.container.removeView(this.view);
                    return;
                }
                return;
        }
    }
}
