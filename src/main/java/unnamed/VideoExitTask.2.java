package unnamed;

import android.os.Handler;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.VideoActivity;

public final class VideoExitTask implements Runnable {
    public final VideoActivity activity;
    public final boolean skipReset;
    public final boolean restartPlayback;

    public VideoExitTask(VideoActivity activity, boolean skipReset, boolean restartPlayback) {
        this.activity = activity;
        this.skipReset = skipReset;
        this.restartPlayback = restartPlayback;
    }

    @Override
    public final void run() {
        VideoActivity videoActivity = this.activity;
        videoActivity.rootLayout.setBackgroundResource(2131231602);
        // Unless the output must stay visible, the layout is pushed 8000 px down so the player no
        // longer shows while the activity closes.
        if (!videoActivity.keepOutputVisible) {
            videoActivity.rootLayout.setTranslationY(8000.0f);
        }
        videoActivity.autoResume = false;
        videoActivity.releasePlayer();
        // The shared gallery reference is kept when the reset is skipped or the activity is
        // navigating elsewhere. The review score is added only on a plain exit, not on a restart.
        if (!this.skipReset && !videoActivity.navigatingAway) {
            VideoActivity.galleryInstance = null;
            if (!this.restartPlayback) {
                int i = SDKHelper.sdkVersion;
                boolean isAmazonBuild = WebLinkHelper.mIsAmazonBuild;
                boolean isTvOrTablet = MultiModeHelper.isTvOrTablet(videoActivity);
                Handler handler = HandlerHolder.handler;
                ReviewUtils.addScoreAndNotify(videoActivity, 8, isTvOrTablet, WebLinkHelper.mIsAmazonAlias);
            }
        }
        // Both animation resources are 0, so no transition animation is requested for this close.
        videoActivity.overridePendingTransition(0, 0);
        videoActivity.finish();
    }
}
