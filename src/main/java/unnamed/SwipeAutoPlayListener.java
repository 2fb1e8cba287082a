/*
 * Starts a video's auto play after the user swipes the gallery pager onto a new video page. A drag
 * start records the current page. When the pager settles after that drag on a different page,
 * checks on preferences, device type, activity and slideshow state must all pass before an
 * AutoPlayRunnable is posted. Every page selection cancels the activity's pending video.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapImage;

public final class SwipeAutoPlayListener extends ViewPager.SimpleOnPageChangeListener {
    public final GalleryPagerView pager;
    public final ValueHolder5 host;
    /**
     * Holds -1 until the first drag; comparing it with the settled page ignores drags that return
     * to the same page.
     */
    public int pageAtDragStart = -1;
    /**
     * Set only by a user drag, so settling after a programmatic page change, which never reports
     * state 1, is ignored.
     */
    public boolean dragging;

    public SwipeAutoPlayListener(GalleryPagerView pager, ValueHolder5 host) {
        this.pager = pager;
        this.host = host;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 1: user started dragging, 0: pager settled
        if (state == 1) {
            pageAtDragStart = pager.getCurrentItem();
            dragging = true;
            return;
        }
        if (state == 0 && dragging) {
            dragging = false;
            int newPage = pager.getCurrentItem();
            if (newPage == pageAtDragStart) {
                return;
            }

            GalleryActivity activity = (GalleryActivity) host.value;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (!prefs.getBoolean("videoAutoPlayOnSwipe", false)) {
                return;
            }
            if (MultiModeHelper.isTvOrTablet(activity)) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.isSlideshowActive() || activity.slideshowStopped) {
                return;
            }
            if (AppState.isInBackground() || VideoActivity.videoOpen) {
                return;
            }
            if (activity.slideshowPager == null || activity.slideshowPager.getAdapter() == null) {
                return;
            }
            // The slideshow pager must agree on the selected page, so the item read next belongs
            // to newPage.
            if (activity.slideshowPager.getSelectedItemPosition() != newPage) {
                return;
            }

            Object item = activity.slideshowPager.getSelectedItem();
            if (!(item instanceof SnapImage)) {
                return;
            }
            SnapImage si = (SnapImage) item;
            if (!"video".equals(si.getAttribute("type"))) {
                return;
            }
            if (!activity.isVideoAt(newPage)) {
                return;
            }

            // The target page is recorded and the swipe-play button made unclickable before
            // posting; the cancelCount at this moment goes to the runnable with the item, page and
            // preferences.
            activity.pendingSelectionIndex = newPage;
            View capsule = activity.findViewById(R.id.btnSwipePlayVideo);
            if (capsule != null) capsule.setClickable(false);

            long gen = activity.cancelCount;
            activity.slideshowPager.post(new AutoPlayRunnable(activity, gen, si, newPage, prefs));
        }
    }

    @Override
    public final void onPageSelected(int position) {
        GalleryActivity activity = (GalleryActivity) host.value;
        // ViewPager selects the new page before the scroll settles, so a pending video from an
        // earlier swipe is cancelled before the settle handler can post a new one.
        activity.cancelPendingVideo();
    }
}
