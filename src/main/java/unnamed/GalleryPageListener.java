/*
 * Reacts to page changes in one of two modes picked by the mode byte. A nonzero mode treats the
 * target as a slideshow overlay preview and only moves its slide index. Mode 0 treats the target
 * as the gallery activity. On each selection it records the page as visited, tracks swipe
 * direction and updates the upgrade banner. It then restarts the slideshow timer or promotes a
 * preloaded video, refreshes title, controls and info panel, and prefetches ahead of the new page.
 * In mode 0, scroll-state changes pause the activity while scrolling and mark the image viewed
 * once idle.
 */
package unnamed;

import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravazo.sharedlibrary.InfoPanelController;
import androidx.media3.exoplayer.ExoPlayer;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.TimerTask;

public final class GalleryPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final byte mode;
    /**
     * Each callback casts the target to the concrete type its mode requires, so a mismatched mode
     * and target fails with a ClassCastException.
     */
    public final KeyEvent.Callback target;

    public GalleryPageListener(KeyEvent.Callback callback, byte mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.mode != 0) {
            SlideshowOverlayPreviewView previewView = (SlideshowOverlayPreviewView) this.target;
            previewView.slideIndex = position;
            previewView.refreshPreview();
            return;
        }
        GalleryActivity galleryActivity = (GalleryActivity) this.target;
        if (galleryActivity.pager.getAdapter() instanceof SlideshowGalleryPagerAdapter) {
            SlideshowGalleryPagerAdapter adapter = (SlideshowGalleryPagerAdapter) galleryActivity.pager.getAdapter();
            if (position >= 0) {
                // Positions outside the flag array are ignored, leaving the flags untouched.
                boolean[] loaded = adapter.flags;
                if (position < loaded.length) {
                    loaded[position] = true;
                }
            }
        }
        int previous = galleryActivity.currentPosition;
        // previous is -1 before the first selection, so the first page never counts as a change.
        // Moving from 3 to 5 sets direction 1, and from 3 to 2 sets -1.
        boolean changed = position != previous && previous != -1;
        if (changed) {
            galleryActivity.swipeDirection = position >= previous ? 1 : -1;
        }
        // The page state is reset while currentPosition still holds the previous page.
        galleryActivity.resetPageState();
        galleryActivity.currentPosition = position;
        TextView textView = (TextView) galleryActivity.findViewById(2131363169);
        // The watermark text shows while that flag is on for a user who is not entitled. Otherwise
        // a second text shows unless the user is entitled and not on trial, and only that case
        // hides the banner.
        if (FeatureFlags.isEnabled("watermark") && !IapManager.isEntitled(galleryActivity)) {
            textView.setText(2131952498);
            textView.setVisibility(View.VISIBLE);
        } else if (!(IapManager.isEntitled(galleryActivity) && !IapManager.isOnTrial(galleryActivity))) {
            textView.setText(2131952183);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (MultiModeHelper.isTv(galleryActivity)) {
            galleryActivity.onTvPositionSelected(position);
        }
        if (galleryActivity.isSlideshowRunning()) {
            if (!galleryActivity.isSlideshowPaused()) {
                TimerTask slideshowTask = galleryActivity.advanceTimer;
                if (slideshowTask != null && !galleryActivity.slideshowStopped) {
                    // restart the slideshow countdown for the newly selected page
                    slideshowTask.cancel();
                    // A cancelled TimerTask cannot be scheduled again, so a new task is created
                    // for the fresh countdown.
                    galleryActivity.advanceTimer = new SlideshowTask(galleryActivity, (byte) 0);
                    // The interval preference holds whole seconds as a string, defaulting to "3",
                    // which gives a 3000 ms delay. A value that is not an integer makes
                    // Integer.valueOf throw.
                    int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(galleryActivity.getBaseContext())
                            .getString("slideshowInterval", "3")).intValue() * 1000;
                    SlideshowTick.timer().schedule(galleryActivity.advanceTimer, interval);
                }
            }
            // While the slideshow runs, the overlay of the newly selected slide is hidden.
            View selectedView = galleryActivity.pager.getSelectedView();
            if (selectedView != null) {
                View overlay = selectedView.findViewById(R.id.slide_overlay);
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
            }
        } else if (changed && FeatureFlags.isEnabled("video_preload_on_swipe")) {
            // promote the preloaded video to the current one
            synchronized (VideoPlaybackHelper.lock) {
                ExoPlayer currentPlayer = VideoPlaybackHelper.primaryMediaItem == null ? null : VideoPlaybackHelper.mediaToPlayer.get(VideoPlaybackHelper.primaryMediaItem);
                if (currentPlayer != null) {
                    VideoPreloadHelper.releasePlayer(currentPlayer);
                }
                // Under the lock the next slot moves into the current slot and is then cleared, so
                // the old current player is released exactly once. (A slot's player is the one
                // VideoPlaybackHelper.mediaToPlayer maps its source to, so it moves with the source.)
                VideoPlaybackHelper.primaryMediaItem = VideoPlaybackHelper.secondaryMediaItem;
                VideoPlaybackHelper.primaryKey = VideoPlaybackHelper.secondaryKey;
                VideoPlaybackHelper.primaryReady = VideoPlaybackHelper.secondaryReady;
                VideoPlaybackHelper.secondaryMediaItem = null;
                VideoPlaybackHelper.secondaryKey = null;
                VideoPlaybackHelper.secondaryReady = false;
            }
            galleryActivity.preloadVideos(true);
        }
        // currentImage is taken from the adapter's grid at the pager's selected position, so the
        // refreshes and prefetch below use the new page.
        if (galleryActivity.pager.getAdapter() instanceof SlideshowGalleryPagerAdapter) {
            galleryActivity.currentImage = (SnapImage) ((SlideshowGalleryPagerAdapter) galleryActivity.pager.getAdapter())
                    .gridAdapter.getItem(galleryActivity.pager.getSelectedItemPosition());
        }
        galleryActivity.refreshTitle();
        galleryActivity.refreshControls();
        InfoPanelController infoPanel = galleryActivity.infoPanel;
        if (infoPanel != null && infoPanel.panelShown) {
            SnapImage selectedItem = (SnapImage) galleryActivity.pager.getSelectedItem();
            if (selectedItem != null) {
                galleryActivity.updateInfo(selectedItem);
            }
        }
        // The showInfo extra is removed only once a panel and a selected item exist. The panel
        // therefore opens a single time, and selections before then try again.
        if (galleryActivity.getIntent().getBooleanExtra("showInfo", false)) {
            if (galleryActivity.infoPanel != null && galleryActivity.pager.getSelectedItem() != null) {
                galleryActivity.getIntent().removeExtra("showInfo");
                galleryActivity.showInfo();
            }
        }
        galleryActivity.updateNavigation();
        if (galleryActivity.isSlideshowRunning()) {
            // Prefetching starts just past the offscreen pages: a limit of 2 at position 5 starts
            // at 8. During a slideshow it is delayed by 2 seconds, and the lambda uses this call's
            // position.
            new Handler().postDelayed(() -> galleryActivity.prefetchImages(galleryActivity.slideshowPager.getOffscreenPageLimit() + position + 1, 1), 2000L);
        } else {
            SnapImage image = galleryActivity.currentImage;
            // A current video item prefetches video instead of images.
            if (image != null && MediaHelper.isVideo(image.m_data)) {
                galleryActivity.prefetchVideo();
            } else {
                galleryActivity.prefetchImages(galleryActivity.pager.getOffscreenPageLimit() + position + 1, 1);
            }
        }
        View pager = galleryActivity.pager;
        if (pager != null) {
            // Posting runs the runnable later on the pager's thread, after this callback returns.
            pager.post(new GalleryRunnable(galleryActivity, (byte) 0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.mode != 0) {
            return;
        }
        GalleryActivity galleryActivity = (GalleryActivity) this.target;
        // Any state other than 0, the ViewPager idle state, counts as paused. The image is marked
        // viewed only when scrolling settles to idle.
        galleryActivity.paused = state != 0;
        if (galleryActivity.paused) {
            return;
        }
        galleryActivity.markImageViewed();
    }
}
