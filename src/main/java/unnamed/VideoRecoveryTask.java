/*
 * A Runnable that rebuilds an activity's video player, with the action byte choosing the recovery
 * path. Each path clears the prepared flag, cancels the progress timer, releases the player,
 * detaches and drops the player view, clears surface and media state, and releases preloads. After
 * 500 ms it posts a RecoveryRunnable whose code (24, 26 or 28) follows the action. If any teardown
 * step throws, that path runs its own failure handling and shows a fatal player error.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bravazo.skyfolio.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.VideoActivity;

import java.util.Set;
import java.util.TimerTask;

public final class VideoRecoveryTask implements Runnable {
    public final byte action;
    public final VideoActivity activity;
    public final String reason;
    public final long timestamp;

    public VideoRecoveryTask(VideoActivity activity, String reason, long timestamp, byte action) {
        this.action = action;
        this.activity = activity;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    // Each action tears the player down the same way, then posts its own follow-up step.
    @Override
    public void run() {
        // Actions 0 and 1 have their own cases; any other value, including 2, takes the default
        // path.
        switch (action) {
            case 0:
                try {
                    // Cleared first so that anything checking this flag does not see a prepared
                    // player during teardown.
                    activity.playerPrepared = false;
                    TimerTask timerTask = activity.progressTimerTask;
                    // The task is cancelled and the field nulled, so the timer stops firing and no
                    // stale task stays on the activity.
                    if (timerTask != null) {
                        timerTask.cancel();
                        activity.progressTimerTask = null;
                    }
                    activity.releasePlayer();
                    View playerView = activity.playerView;
                    // getParent returns a ViewParent, so it is checked as a ViewGroup before
                    // removeView; a view with no such parent is left as it is.
                    if (playerView != null && playerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) activity.playerView.getParent()).removeView(activity.playerView);
                    }
                    activity.playerView = null;
                    activity.surfaceReady = false;
                    activity.currentMedia = null;
                    Set settingKeys = VideoPlaybackHelper.knownKeys;
                    VideoPreloadHelper.releaseAll();
                    // Falls back to a new Handler on the main looper when the activity has none,
                    // so the follow-up still runs on the main thread.
                    Handler handler = activity.mainHandler != null ? activity.mainHandler : new Handler(activity.getMainLooper());
                    // Code 24 selects the output-surface follow-up, which runs 500 ms after
                    // teardown.
                    handler.postDelayed(new RecoveryRunnable(this, (byte) 24), 500);
                } catch (Throwable e) {
                    boolean videoOpen = VideoActivity.videoOpen;
                    // The output surface is released before the error message is shown.
                    activity.releaseOutputSurface(true);
                    activity.showFatalMessage(activity.getString(R.string.video_player_error), "Unable to rebuild the player for output-surface recovery", e, false);
                }
                return;
            case 1:
                try {
                    activity.playerPrepared = false;
                    TimerTask timerTask = activity.progressTimerTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                        activity.progressTimerTask = null;
                    }
                    activity.releasePlayer();
                    View playerView = activity.playerView;
                    if (playerView != null && playerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) activity.playerView.getParent()).removeView(activity.playerView);
                    }
                    activity.playerView = null;
                    activity.surfaceReady = false;
                    activity.currentMedia = null;
                    Set settingKeys = VideoPlaybackHelper.knownKeys;
                    VideoPreloadHelper.releaseAll();
                    Handler handler = activity.mainHandler != null ? activity.mainHandler : new Handler(activity.getMainLooper());
                    // Code 26 selects this path's follow-up.
                    handler.postDelayed(new RecoveryRunnable(this, (byte) 26), 500);
                } catch (Throwable e) {
                    // The recovery flag is cleared and a failure event is logged before the error
                    // message appears.
                    activity.dolbyPcmRecoveryActive = false;
                    FirebaseAnalytics analytics = AnalyticsHelper.instance;
                    AnalyticsLogger.logEvent("video_dolby_pcm_recovery_failed", null);
                    activity.showFatalMessage(activity.getString(R.string.video_player_error), "Unable to rebuild the player for Dolby PCM recovery", e, false);
                }
                return;
            default:
                try {
                    activity.playerPrepared = false;
                    TimerTask timerTask = activity.progressTimerTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                        activity.progressTimerTask = null;
                    }
                    activity.releasePlayer();
                    View playerView = activity.playerView;
                    if (playerView != null && playerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) activity.playerView.getParent()).removeView(activity.playerView);
                    }
                    activity.playerView = null;
                    activity.surfaceReady = false;
                    activity.currentMedia = null;
                    Set settingKeys = VideoPlaybackHelper.knownKeys;
                    VideoPreloadHelper.releaseAll();
                    Handler handler = activity.mainHandler != null ? activity.mainHandler : new Handler(activity.getMainLooper());
                    // Code 28 selects the decoder follow-up.
                    handler.postDelayed(new RecoveryRunnable(this, (byte) 28), 500);
                } catch (Throwable e) {
                    // The decoder recovery flag is cleared and playback is stopped before the
                    // error is shown.
                    activity.decoderRecoveryActive = false;
                    activity.stopPlayback();
                    activity.showFatalMessage(activity.getString(R.string.video_player_error), "Unable to rebuild the video decoder", e, false);
                }
                return;
        }
    }
}
