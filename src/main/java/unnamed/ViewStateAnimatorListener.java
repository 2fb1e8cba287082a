/*
 * Sets the visibility of an AnimatedPanel's child views at the start and end of an animation, with
 * the state byte choosing the behaviour. State 0 fades the FadingView body out and hides the
 * header, content, footer and overlay at the end. State 1 shows those views and fades the body in.
 * States 2 and 3 hide the panel while the animation runs. State 4 slides in the right view and
 * hides the left at the end. State 5 shows the left view and hides the right at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class ViewStateAnimatorListener extends AnimatorListenerAdapter {
    /**
     * In onAnimationStart, any value other than 0 to 4 behaves like 5. In onAnimationEnd, values
     * outside 0 and 2 to 5 do nothing.
     */
    public final byte state;
    public final AnimatedPanel panel;

    public ViewStateAnimatorListener(AnimatedPanel panel, byte state) {
        this.state = state;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        AnimatedPanel panel = this.panel;
        switch (this.state) {
            case 0:
                // No fade runs while the panel is animating. A running fade is cancelled first, so
                // the new one starts from the current alpha; for example, alpha 0.6 goes to 0 over
                // 250 ms.
                if (panel.bodyView instanceof FadingView && !panel.animating) {
                    FadingView fading = (FadingView) panel.bodyView;
                    ValueAnimator anim = fading.animator;
                    if (anim.isStarted()) {
                        anim.cancel();
                    }
                    anim.setFloatValues(fading.alpha, 0f);
                    anim.setDuration(250);
                    anim.start();
                }
                break;
            case 1:
                View header = panel.headerView;
                if (header != null) {
                    header.setVisibility(View.VISIBLE);
                }
                View content = panel.contentView;
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
                View footer = panel.footerView;
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }
                View overlay = panel.overlayView;
                if (overlay != null) {
                    // The overlay is visible only while the panel is animating; otherwise it keeps
                    // its layout space but stays unseen.
                    overlay.setVisibility(panel.animating ? View.VISIBLE : View.INVISIBLE);
                }
                if (panel.bodyView instanceof FadingView && !panel.animating) {
                    FadingView fading = (FadingView) panel.bodyView;
                    ValueAnimator anim = fading.animator;
                    if (anim.isStarted()) {
                        anim.cancel();
                    }
                    // Mirrors the state 0 fade with the same guard and cancel, but it clears
                    // hidden and targets alpha 1.
                    fading.hidden = false;
                    anim.setFloatValues(fading.alpha, 1f);
                    anim.setDuration(250);
                    anim.start();
                }
                break;
            case 2:
                // States 2 and 3 behave identically: the panel is invisible for the animation and
                // made visible again in onAnimationEnd.
                panel.setPanelVisibility(View.INVISIBLE);
                break;
            case 3:
                panel.setPanelVisibility(View.INVISIBLE);
                break;
            case 4:
                View right = panel.rightView;
                if (right != null) {
                    right.setVisibility(View.VISIBLE);
                    // Shifting the view by its own width starts it just past its right edge; if it
                    // has not been laid out yet, its width is 0 and it starts in place.
                    // scrollTo(0, 0) resets any earlier scroll of its content.
                    right.setTranslationX(right.getWidth());
                    right.scrollTo(0, 0);
                }
                break;
            default:
                View left = panel.leftView;
                if (left != null) {
                    left.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatedPanel panel = this.panel;
        switch (this.state) {
            case 0:
                // End of the state 0 fade-out: the views become INVISIBLE rather than GONE, so
                // they keep their layout space.
                View header = panel.headerView;
                if (header != null) {
                    header.setVisibility(View.INVISIBLE);
                }
                View content = panel.contentView;
                if (content != null) {
                    content.setVisibility(View.INVISIBLE);
                }
                View footer = panel.footerView;
                if (footer != null) {
                    footer.setVisibility(View.INVISIBLE);
                }
                View overlay = panel.overlayView;
                if (overlay != null) {
                    overlay.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                panel.setPanelVisibility(View.VISIBLE);
                break;
            case 3:
                panel.setPanelVisibility(View.VISIBLE);
                break;
            case 4:
                View left = panel.leftView;
                if (left != null) {
                    left.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                View right = panel.rightView;
                if (right != null) {
                    right.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // State 1 and values above 5 need no end work and use the adapter's empty
                // implementation.
                super.onAnimationEnd(animation);
                break;
        }
    }
}
