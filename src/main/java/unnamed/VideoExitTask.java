/*
 * A Runnable that ends or leaves a VideoActivity in one of three ways chosen by an action byte.
 * Action 0 performs a back press. Action 2 restores the background, releases the player, may
 * update review state, and then finishes. Any other value clears the static video state, releases
 * the player and finishes. Each finish disables the transition animation.
 */
package unnamed;

import android.os.Handler;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;

public final class VideoExitTask implements Runnable {
    /**
     * 0 means back press, 2 means closeVideo, and any other value means an immediate finish.
     */
    public final byte action;
    public final VideoActivity activity;
    /**
     * Set only by the three-argument constructor, so with the byte constructor both flags stay
     * false.
     */
    public boolean skipReset;
    public boolean restartPlayback;

    public VideoExitTask(VideoActivity videoActivity, byte b) {
        activity = videoActivity;
        action = b;
    }

    // Action 2: the closing exit below.
    public VideoExitTask(VideoActivity activity, boolean skipReset, boolean restartPlayback) {
        this.activity = activity;
        this.action = 2;
        this.skipReset = skipReset;
        this.restartPlayback = restartPlayback;
    }

    @Override
    public final void run() {
        VideoActivity videoActivity = activity;
        switch (action) {
            case 0:
                videoActivity.onBackPressed();
                return;
            case 2:
                closeVideo();
                return;
            default:
                // The static fields are cleared first, so they are already reset when the activity
                // finishes.
                VideoActivity.videoOpen = false;
                VideoActivity.pendingVideo = null;
                videoActivity.autoResume = false;
                videoActivity.releasePlayer();
                videoActivity.overridePendingTransition(0, 0);
                videoActivity.finish();
                return;
        }
    }

    private void closeVideo() {
        VideoActivity videoActivity = this.activity;
        videoActivity.rootLayout.setBackgroundResource(R.drawable.video_root_background);
        // Unless output must stay visible, the layout is moved 8000 pixels down so it is
        // off-screen during the close.
        if (!videoActivity.keepOutputVisible) {
            videoActivity.rootLayout.setTranslationY(8000.0f);
        }
        videoActivity.autoResume = false;
        videoActivity.releasePlayer();
        // The shared gallery reference is cleared, and the review score possibly updated, only
        // when the reset is not skipped and the activity is not navigating away.
        if (!this.skipReset && !videoActivity.navigatingAway) {
            VideoActivity.galleryInstance = null;
            if (!this.restartPlayback) {
                int i = SDKHelper.sdkVersion;
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                boolean isTvOrTablet = MultiModeHelper.isTvOrTablet(videoActivity);
                Handler handler = ReviewState.handler;
                // Passes 8 as the score amount, along with the device-type check and the static
                // alias flag.
                ReviewUtils.addScoreAndNotify(videoActivity, 8, isTvOrTablet, WebLinkHelper.isAmazonAlias);
            }
        }
        videoActivity.overridePendingTransition(0, 0);
        videoActivity.finish();
    }
}
