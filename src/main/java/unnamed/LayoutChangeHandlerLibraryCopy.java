/*
 * Reacts to a view's layout change in one of three ways, chosen by kind, each using the target it
 * was built with. Kind 0 posts a task for a carousel layout manager, kind 1 resizes and moves an
 * open settings popup, and kind 2 decides whether a playback control panel is compact. Kinds 0 and
 * 1 act only when the view's size changed. Kind 2 recomputes on every call but posts work only
 * when its answer changed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Library copies R8 had merged into LayoutChangeHandler as kinds no app code builds: material's
 * CarouselLayoutManager relayout (0), Media3 PlayerControlView's settings popup (1) and its
 * control-view layout manager's compact mode (2). Moved here from LayoutChangeHandler; this copy
 * stays out of the build.
 */
final class LayoutChangeHandlerLibraryCopy {
   public final byte kind;
   public final Object target;

   LayoutChangeHandlerLibraryCopy(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Object target = this.target;
      // The target is cast to the class its kind expects, so a mismatched target throws
      // ClassCastException; any other kind does nothing.
      switch(this.kind) {
      case 0: {
         CarouselLayoutManager manager = (CarouselLayoutManager)target;
         // Only a size change counts: a pure move, say left 0 to 10 and right 100 to 110, keeps
         // width 100 and posts nothing.
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.post(new DelayedRunnable2(manager, (byte)13));
         }

         return;
      }
      case 1: {
         SettingsDialogFragment controls = (SettingsDialogFragment)target;
         int margin = controls.popupMargin;
         PopupWindow popup = controls.popupWindow;
         if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing()) {
            // updatePopupSize runs first so the popup's width and height read below are the new
            // ones; with controls 1080 wide, popup 400 wide and margin 16, the x offset is 664,
            // and -1 for both sizes leaves the popup's size as it is.
            controls.updatePopupSize();
            popup.update(view, controls.getWidth() - popup.getWidth() - margin, -popup.getHeight() - margin, -1, -1);
         }

         return;
      }
      case 2: {
         AnimatedPanel panel = (AnimatedPanel)target;
         View parent = panel.parentView;
         int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
         int availableHeight = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
         View primary = panel.primaryView;
         int primaryWidth = AnimatedPanel.widthWithMargins(primary);
         int horizontalPadding;
         if (primary != null) {
            int paddingLeft = primary.getPaddingLeft();
            horizontalPadding = primary.getPaddingRight() + paddingLeft;
         } else {
            horizontalPadding = 0;
         }

         int contentWidth = primaryWidth - horizontalPadding;
         int primaryHeight;
         if (primary == null) {
            primaryHeight = 0;
         } else {
            primaryHeight = primary.getHeight();
            ViewGroup.LayoutParams layoutParams = primary.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
               primaryHeight += params.topMargin + params.bottomMargin;
            }
         }

         int verticalPadding;
         if (primary != null) {
            int paddingTop = primary.getPaddingTop();
            verticalPadding = primary.getPaddingBottom() + paddingTop;
         } else {
            verticalPadding = 0;
         }

         int contentHeight = primaryHeight - verticalPadding;
         int firstSideWidth = AnimatedPanel.widthWithMargins(panel.firstSideView);
         // The panel needs the wider of two widths: the primary content, or the two side views
         // placed side by side.
         int requiredWidth = Math.max(contentWidth, AnimatedPanel.widthWithMargins(panel.secondSideView) + firstSideWidth);
         View secondary = panel.secondaryView;
         int secondaryHeight;
         if (secondary == null) {
            secondaryHeight = 0;
         } else {
            secondaryHeight = secondary.getHeight();
            ViewGroup.LayoutParams layoutParams = secondary.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
               secondaryHeight += params.topMargin + params.bottomMargin;
            }
         }

         // Compact when the content no longer fits in the available space.
         boolean compact;
         // Staying wide needs strictly more room on both axes: available 1000 by 600, required
         // width 800, content height 300 and secondary height 100 give 600 > 500 and stay wide,
         // while an available height of 500 makes it compact.
         if (availableWidth > requiredWidth && availableHeight > secondaryHeight * 2 + contentHeight) {
            compact = false;
         } else {
            compact = true;
         }

         // Posting only on a change keeps repeated layouts in the same mode from queuing updates.
         if (panel.compact != compact) {
            panel.compact = compact;
            view.post(new PlaybackControlUpdater(panel, (byte)1));
         }

         boolean widthChanged = right - left != oldRight - oldLeft;
         if (!panel.compact && widthChanged) {
            view.post(new PlaybackControlUpdater(panel, (byte)2));
         }

         return;
      }
      }
   }
}
