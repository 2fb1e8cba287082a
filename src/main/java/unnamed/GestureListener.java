/*
 * Serves three kinds of gesture target, chosen by the kind byte: 0 for a SlideImageLoadTask, 1 for
 * a GalleryPagerView and 2 for a SwipeDismissListener, with target cast to that type inside each
 * case. Kind 0 only reacts to single taps, by toggling the gallery overlay. Kind 1 handles taps,
 * double taps and long presses on the current ZoomImageView and on the activity's slideshow. Kind
 * 2 claims down events and turns flings into directional swipe actions or dismissals. Unhandled
 * combinations fall back to SimpleOnGestureListener, except single taps, which return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import kotlin.jvm.functions.Function0;

/** Gesture listener whose behaviour depends on the kind of target it serves. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
  public final Object target;
public final byte kind;

public GestureListener(Object target, byte kind) {
    super();
    this.kind = kind;
    this.target = target;
}

@Override
  public void onLongPress(MotionEvent e) {
    switch (kind) {
    case 1: {
    GalleryPagerView pagerView = (GalleryPagerView) target;
    ZoomImageView child = (ZoomImageView) pagerView.findViewById(pagerView.getCurrentItem());
    // While the current page is finished and can either pan or has its timer scheduled, a long
    // press is ignored.
    if (child != null && child.finished && (child.canPan() || child.timerScheduled)) {
      return;
    }
    GalleryActivity activity = pagerView.activity;
    // A running slideshow (pager present, timer scheduled, not stopped) is stopped instead of
    // opening the context menu. The shown slideshow page is marked finished, flags record the
    // stop, the menu is rebuilt and haptic feedback is given. Errors while reaching the page are
    // logged and do not prevent the stop.
    if (activity.slideshowPager != null && activity.isTimerScheduled() && !activity.slideshowStopped) {
      try {
        FrameLayout frameLayout = (FrameLayout) activity.slideshowPager.getSelectedView();
        if (frameLayout != null) {
          View pageView = (View)frameLayout.getTag();
          if (pageView instanceof ZoomImageView) {
            ((ZoomImageView)pageView).finished = true;
          }
        }
      } catch (Throwable t) {
        Logger6.logError("", t);
      }
    activity.restoreFlag = true;
    activity.slideshowStopped = true;
    activity.stopSlideshow(true);
    activity.invalidateOptionsMenu();
    pagerView.performHapticFeedback(0);
    } else {
      // Outside a slideshow, a long press gives haptic feedback and opens the context menu.
      pagerView.performHapticFeedback(0);
      pagerView.showContextMenu();
    }
      return;
    }
  default:
    super.onLongPress(e);
    return;
    }
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    switch (kind) {
    case 1: {
    GalleryPagerView pagerView = (GalleryPagerView) target;
    if (!Constants.MOCK_MODE) {
      int sdk = SDKHelper.sdkVersion;
      boolean amazonBuild = WebLinkHelper.isAmazonBuild;
      // A double tap is handled only outside mock mode, on devices not treated as TV or tablet,
      // and when the current page view exists; otherwise false is returned.
      if (!MultiModeHelper.isTvOrTablet(pagerView.activity)) {
        ZoomImageView child = (ZoomImageView) pagerView.findViewById(pagerView.getCurrentItem());
        if (child != null) {
          // The order matters. A zoom in progress just consumes the tap, a pannable image snaps
          // back, and an image that cannot snap consumes it too. Only then is the doubleTap
          // preference consulted.
          if (child.zooming) {
            return true;
          } else if (child.canPan()) {
            child.snapBack();
            return true;
          } else if (!child.canSnap()) {
            return true;
          } else {
            String action = PreferenceReader.getString(pagerView.activity, "doubleTap");
            // The preference value zoom zooms 2x around the tap point, but only once the image is
            // finished. Any other value, null included, is passed to the activity's handleAction.
            if ("zoom".equals(action)) {
              if (child.finished) {
                child.zoomAt(2f, e.getX(), e.getY());
              }
              return true;
            }
            pagerView.activity.handleAction(action);
            return true;
          }
        }
      }
    }
    return false;
    }
  default:
    return super.onDoubleTap(e);
    }
  }

  @Override
  public boolean onDown(MotionEvent e) {
    switch (kind) {
    // Returns true for every down event on swipe targets, so the gesture counts as handled from
    // its start.
    case 2: {
      return true;
    }
  default:
  return super.onDown(e);
  }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    switch (kind) {
    case 2: {
      SwipeDismissListener swipe = (SwipeDismissListener) target;

      Function0 onDismissRight = swipe.onDismissRight;
      Function0 isDragEnabled = swipe.isDragEnabled;
      View resolvedChild = swipe.targetView;
      boolean handled = false;
      // No fling is handled without a start event or while the swipe target is animating. Deltas
      // use raw screen coordinates.
      if (e1 != null && !swipe.animating) {
        float deltaX = e2.getRawX() - e1.getRawX();
        float deltaY = e2.getRawY() - e1.getRawY();

        // For a horizontal swipe, the distance must exceed both dismissDistance and the vertical
        // distance, and the speed must exceed 500 px/s. With dx -300, dy 40, vx -900 and
        // dismissDistance 200, the direction is 2 (left) and leftAction is used; a positive dx
        // gives 3 and rightAction.
        if (Math.abs(deltaX) > swipe.dismissDistance
            && Math.abs(deltaX) > Math.abs(deltaY)
            && Math.abs(velocityX) > 500f) {
          int fDir = deltaX < 0f ? 2 : 3;
          Function0 action =
              fDir == 2 ? swipe.leftAction : swipe.rightAction;
          boolean directionAllowed =
              resolvedChild == null
                  || swipe.swipeDirection == 0
                  || swipe.swipeDirection == 2
                  || swipe.swipeDirection == 3;
          if (action != null && directionAllowed) {
              swipe.moved = true;
              // With a target view, the direction is only locked and the fling consumed, without
              // running the action. Without one, the action runs if isSwipeAllowed permits it, and
              // its result decides whether the fling is consumed; otherwise vertical handling is
              // tried.
              if (resolvedChild != null) {
                swipe.lockedDirection = fDir;
                return true;
              }
              if (swipe.isSwipeAllowed(fDir) && (Boolean) action.invoke()) {
                return true;
              }
          }
        }

        // A vertical dismissal needs distance over dismissThreshold, speed over 500 and horizontal
        // drift under 260 px. A downward fling finishes the swipe if isDragEnabled agrees. An
        // upward one calls onDismissRight, gated by onRequestDismiss or, if that is absent, by
        // isDragEnabled. A refused gate returns false at once.
        if (resolvedChild == null
            || swipe.swipeDirection == 0
            || swipe.swipeDirection == 1) {
          if (Math.abs(deltaY) > swipe.dismissThreshold
              && Math.abs(velocityY) > 500f
              && Math.abs(deltaX) < 260f) {
            if (deltaY > 0f) {
              // Swipe down
              if (!((Boolean)isDragEnabled.invoke())) return false;
              swipe.moved = true;
              swipe.finishSwipe();
              handled = true;
            } else if (onDismissRight != null) {
              // Swipe up
              Function0 gate = swipe.onRequestDismiss != null ? swipe.onRequestDismiss : isDragEnabled;
              if (!((Boolean)gate.invoke())) return false;
              swipe.moved = true;
              onDismissRight.invoke();
              handled = true;
            }
          }
        }
      }
      return handled;
    }
  default:
      return super.onFling(e1, e2, velocityX, velocityY);
    }
  }
  
  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    switch (kind) {
    // A single tap on a loading slide just toggles the activity overlay.
    case 0: {
        GalleryActivity activity = (GalleryActivity)((SlideImageLoadTask)target).activity;
        activity.toggleOverlay();
        return super.onSingleTapUp(e);
    }
    case 1: {
    GalleryPagerView pagerView = (GalleryPagerView) target;
      ZoomImageView child = (ZoomImageView) pagerView.findViewById(pagerView.getCurrentItem());
    // This is the same guard as for a long press: a finished image that can pan or has its timer
    // scheduled consumes the tap without toggling the overlay.
    if (child != null && child.finished && (child.canPan() || child.timerScheduled)) {
        return true;
    }
        pagerView.activity.toggleOverlay();
        return super.onSingleTapUp(e);
    }
    // Swipe targets and unknown kinds report single taps as unhandled.
    default:
        return false;
    }
}
}
