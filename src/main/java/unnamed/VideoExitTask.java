package unnamed;

import com.bravazo.skyfolio.VideoActivity;

public final class VideoExitTask implements Runnable {
    public final byte action;
    public final VideoActivity activity;

    public VideoExitTask(VideoActivity videoActivity, byte b) {
        activity = videoActivity;
        action = b;
    }

    /**
     * Action 0 acts as a back press. Any other value clears the static video state, releases the
     * player and finishes with no transition animation.
     */
    @Override
    public final void run() {
        VideoActivity videoActivity = activity;
        switch (action) {
            case 0:
                videoActivity.onBackPressed();
                return;
            default:
                VideoActivity.videoOpen = false;
                VideoPlaybackInfo.current = null;
                videoActivity.autoResume = false;
                videoActivity.releasePlayer();
                videoActivity.overridePendingTransition(0, 0);
                videoActivity.finish();
                return;
        }
    }
}
