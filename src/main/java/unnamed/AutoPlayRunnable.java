/*
 * Polls the gallery's selected slideshow page every 50 ms until its video view is ready, then
 * fires the pager adapter's auto-play listener. Each run first checks that its token still matches
 * the activity's cancelCount and that the activity is still waiting on this image in the
 * foreground; if not, it cancels the pending video. The same instance reposts itself, so waitCount
 * and playAttempts carry across polls.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class AutoPlayRunnable implements Runnable {
    /**
     * Polls spent waiting for the view to become ready; at 200 polls (about 10 seconds at 50 ms
     * each) it gives up and cancels.
     */
    public int waitCount;
    /**
     * Extra polls spent waiting for the badge drawable; after 40 (about 2 seconds) playback starts
     * without it.
     */
    public int playAttempts;
    public final GalleryActivity activity;
    public final long token;
    public final SnapImage image;
    public final int viewId;
    public final SharedPreferences prefs;

    public AutoPlayRunnable(GalleryActivity galleryActivity, long token, SnapImage snapImage, int viewId, SharedPreferences sharedPreferences) {
        this.activity = galleryActivity;
        this.token = token;
        this.image = snapImage;
        this.viewId = viewId;
        this.prefs = sharedPreferences;
    }

    // Polls until the selected page's video view is ready, then starts playback.
    @Override
    public final void run() {
        GalleryActivity galleryActivity = this.activity;
        long cancelCount = galleryActivity.cancelCount;
        // When cancelCount has moved on, the run returns without touching the activity or
        // cancelling anything.
        if (this.token == cancelCount) {
            SnapImage snapImage = this.image;
            if (!galleryActivity.isPendingSelection(snapImage) || galleryActivity.isFinishing() || galleryActivity.isDestroyed() || galleryActivity.isSlideshowActive() || galleryActivity.slideshowStopped || AppState.isInBackground() || VideoActivity.videoOpen) {
                galleryActivity.cancelPendingVideo();
                return;
            }
            if (galleryActivity.pendingVideoNav == null) {
                View selectedView = galleryActivity.slideshowPager.getSelectedView();
                View videoView = selectedView == null ? null : selectedView.findViewById(this.viewId);
                View playButton = selectedView == null ? null : selectedView.findViewById(R.id.slide_overlay);
                // Ready means an ImageView with a drawable is visible and the slide overlay on the
                // same page is visible too.
                boolean ready = (videoView instanceof ImageView) && (((ImageView) videoView).getDrawable() != null) && videoView.getVisibility() == View.VISIBLE && playButton != null && playButton.getVisibility() == View.VISIBLE;
                ListItemViewHolder listItemViewHolder = (videoView == null || !(videoView.getTag() instanceof ListItemViewHolder)) ? null : (ListItemViewHolder) videoView.getTag();
                ImageView imageView = listItemViewHolder != null ? listItemViewHolder.badge : null;
                // With the "photo" video background preference, play is held back while the
                // holder's badge has neither a drawable nor a background.
                boolean waitForBadge = ready && "photo".equals(ViewPrefsCompat.getVideoBackground(this.prefs)) && imageView != null && imageView.getDrawable() == null && imageView.getBackground() == null;
                if (!ready) {
                    if (++this.waitCount < 200) {
                        galleryActivity.slideshowPager.postDelayed(this, 50L);
                        return;
                    }
                    galleryActivity.cancelPendingVideo();
                    return;
                }
                // playAttempts only grows while waitForBadge is true, because the increment sits
                // behind the short-circuit.
                if (waitForBadge && ++this.playAttempts < 40) {
                    galleryActivity.slideshowPager.postDelayed(this, 50L);
                    return;
                }
                try {
                    galleryActivity.slideshowPager.getGalleryPagerAdapter().autoPlayListener.onClick(null);
                } catch (Throwable error) {
                    Object lock = ImageRepository.locationLock;
                    Logger6.warn("Unable to auto play swiped video", error);
                    galleryActivity.dismissPending(snapImage);
                    galleryActivity.cancelPendingVideo();
                    return;
                }
                // If the click neither queued navigation nor opened a video, the pending state is
                // cleared so the gallery stops waiting on it.
                if (galleryActivity.pendingVideoNav == null && !VideoActivity.videoOpen) {
                    galleryActivity.cancelPendingVideo();
                }
            }
        }
    }
}
