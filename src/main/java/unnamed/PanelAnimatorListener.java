package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bravazo.sharedlibrary.InfoPanelController;

/**
 * The end of a photo info panel animation. A closing one (hideOnEnd) hides the panel, gives the
 * photo its room and the banner its visibility back, and lets the gallery restore its overlay. An
 * opening one leaves the panel at the end fraction and refreshes its padding.
 */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final InfoPanelController controller;
    public final boolean hideOnEnd;
    public final float end;
    public boolean cancelled;

    public PanelAnimatorListener(InfoPanelController controller, boolean hideOnEnd, float end) {
        this.controller = controller;
        this.hideOnEnd = hideOnEnd;
        this.end = end;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        InfoPanelController controller = this.controller;
        if (controller.animator == animation) {
            controller.animator = null;
        }
        // A cancelled animation was replaced by a newer one, which finishes the work.
        if (cancelled) {
            return;
        }
        if (!hideOnEnd) {
            controller.refreshScrollPadding();
            return;
        }
        controller.panelView.setVisibility(View.GONE);
        controller.panelView.setTranslationX(0.0f);
        controller.panelView.setTranslationY(0.0f);
        controller.setContentBottomMargin(controller.baseBottomMargin);
        controller.setContentRightMargin(controller.baseRightMargin);
        if (controller.sideLayout) {
            controller.setPagerForceAspectFit(false);
        }
        Integer bannerVisibility = controller.savedBannerVisibility;
        if (bannerVisibility != null && controller.bannerView != null) {
            controller.bannerView.setVisibility(bannerVisibility);
        }
        controller.savedBannerVisibility = null;
        if (controller.galleryCallback != null) {
            controller.galleryCallback.run();
        }
    }
}
