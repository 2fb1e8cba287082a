/*
 * Gallery pager that routes touch, key and configured actions between the current page's zoomable
 * image and the owning GalleryActivity. Touches go first to the selected page's ZoomImageView,
 * then to a gesture detector, then to the pager itself; a swipe-dismiss touch listener is
 * installed only when multi mode is off. The selected item is read from the adapter's grid adapter
 * display list at the current page index. The activity's timer and slideshow state decide the
 * scroll factor and whether the slideshow resumes when a touch ends.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.adapters.GalleryPagerAdapter;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class GalleryPagerView extends TransitionViewPager {
    /**
     * Sees an event only when the selected page's tag is a ZoomImageView and that view did not
     * consume it.
     */
    public GestureDetector gestureDetector = null;
    public final GalleryActivity activity;

    public GalleryPagerView(GalleryActivity galleryActivity) {
        super(galleryActivity);
        this.activity = galleryActivity;
        this.gestureDetector = new GestureDetector(galleryActivity, new GestureListener(this, (byte) 1));
        // Builds the swipe-dismiss listener from gesture checks with codes 0 to 3 and the action
        // bar title view; in multi mode no touch listener is set.
        if (!MultiModeHelper.isEnabled(galleryActivity)) {
            SwipeDismissListener swipeDismissListener = new SwipeDismissListener(galleryActivity, this, new SwipeGestureCheck(this, (byte) 0), new SwipeGestureCheck(this, (byte) 1), galleryActivity.findViewById(R.id.actionbar_title), new SwipeGestureCheck(this, (byte) 3), new SwipeGestureCheck(this, (byte) 2), 128);
            // The code 4 check is assigned separately as confirmSwipe.
            swipeDismissListener.confirmSwipe = new SwipeGestureCheck(this, (byte) 4);
            setOnTouchListener(swipeDismissListener);
        }
    }

    @Override
    public final void setScrollFactor(Context context, double factor) {
        ScaledScroller current;
        // While the activity has no timer scheduled and a scroller exists, the scroller factor is
        // reset to 1.0 and the requested factor is ignored; otherwise the factor is passed on.
        if (!this.activity.isTimerScheduled() && (current = this.scroller) != null) {
            current.scrollFactor = 1.0d;
        } else {
            super.setScrollFactor(context, factor);
        }
    }

    public final void performAction(String str) {
        GalleryActivity galleryActivity = this.activity;
        // The string is looked up in preferences; only "zoom" is handled here, and every other
        // action goes to the activity.
        String action = PreferenceReader.getAction(galleryActivity, str);
        if ("zoom".equals(action)) {
            View selectedView = getSelectedView();
            Object tag = selectedView == null ? null : selectedView.getTag();
            if (tag instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) tag;
                // Zoom toggles: a pannable image snaps back; otherwise, if it can snap, it zooms
                // 2x about the pager centre, e.g. a 1080x1920 pager gives (540, 960). A page
                // without a ZoomImageView tag ignores zoom.
                if (zoomImageView.canPan()) {
                    zoomImageView.snapBack();
                    return;
                }
                if (zoomImageView.canSnap()) {
                    zoomImageView.zoomAt(2.0f, getWidth() / 2.0f, getHeight() / 2.0f);
                }
            }
            return;
        }
        galleryActivity.handleAction(action);
    }

    public int getCount() {
        // 0 when no adapter is attached.
        if (getAdapter() == null) {
            return 0;
        }
        return getAdapter().getCount();
    }

    public GalleryPagerAdapter getGalleryPagerAdapter() {
        return (GalleryPagerAdapter) getAdapter();
    }

    public Object getSelectedItem() {
        GalleryPagerAdapter galleryPagerAdapter = getGalleryPagerAdapter();
        if (galleryPagerAdapter != null) {
            ImageGridAdapter imageGridAdapter = galleryPagerAdapter.gridAdapter;
            if (imageGridAdapter != null) {
                int currentItem = getCurrentItem();
                // The bounds check keeps an out-of-range current index from throwing; any
                // Throwable from the list read is logged and yields null.
                if (currentItem >= 0 && currentItem < imageGridAdapter.displayList.size()) {
                    try {
                        return imageGridAdapter.displayList.get(currentItem);
                    } catch (Throwable th) {
                        Object locationLock = ImageRepository.locationLock;
                        Logger6.error("", th);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public int getSelectedItemPosition() {
        return getCurrentItem();
    }

    public View getSelectedView() {
        if (getGalleryPagerAdapter() != null) {
            // The page view comes from the adapter rather than from child order.
            return getGalleryPagerAdapter().getCurrentView();
        }
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While a child with id 999990 exists, the pager never intercepts touches, so they reach
        // that child.
        if (findViewById(999990) != null) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // When key handling is off globally and multi mode is inactive, every key takes the
        // pager's default path.
        boolean handleKeys = Constants.handleKeys;
        GalleryActivity galleryActivity = this.activity;
        if (!handleKeys) {
            if (!MultiModeHelper.isEnabled(galleryActivity)) {
                return super.onKeyDown(i, keyEvent);
            }
        }
        // D-pad and media play keys are passed on to the activity first.
        if (i != 23 && i != 126 && i != 85 && i != 19 && i != 20 && i != 21 && i != 22) {
            return super.onKeyDown(i, keyEvent);
        }
        // If the activity does not consume the key, the pager's default handling still runs.
        if (galleryActivity.onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        GalleryActivity galleryActivity = this.activity;
        // On ACTION_UP (1) or ACTION_CANCEL (3), a pending restoreFlag is cleared and, if the
        // slideshow had been stopped, it is resumed and the options menu refreshed.
        if (actionMasked == 1 || actionMasked == 3) {
            if (galleryActivity.restoreFlag) {
                galleryActivity.restoreFlag = false;
                if (galleryActivity.slideshowStopped) {
                    galleryActivity.resumeSlideshow(true);
                    galleryActivity.invalidateOptionsMenu();
                }
            }
        }
        if (getSelectedView() != null && (getSelectedView().getTag() instanceof ZoomImageView)) {
            ZoomImageView zoomImageView = (ZoomImageView) getSelectedView().getTag();
            if (zoomImageView != null) {
                // wasZooming captures state before the event, so a zoom that starts with this
                // event triggers cancelTouch before the event is consumed.
                boolean wasZooming = zoomImageView.zooming;
                if (zoomImageView.onTouchEvent(motionEvent)) {
                    if (!wasZooming && zoomImageView.zooming) {
                        cancelTouch(motionEvent);
                        return true;
                    }
                    return true;
                }
            }
            // Reached only on pages with a ZoomImageView tag, and only for events the zoom view
            // declined.
            if (this.gestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
        }
        // Any Throwable from the pager's own handling is swallowed and the event is reported as
        // consumed.
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Throwable unused) {
            return true;
        }
    }

    public void setSelection(int i) {
        // Always animates to the page.
        setCurrentItem(i, true);
    }
}
