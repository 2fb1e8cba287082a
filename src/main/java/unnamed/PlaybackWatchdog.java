/*
 * Each run takes one sample and then, unless the chain ends, reposts itself on the same handler.
 * It acts only while its handler and player are still the activity's current ones, so a watchdog
 * left from an earlier player stops without effect. The last seen position is kept in a static
 * VideoActivity field, and the stall start time is kept in the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.VideoActivity;

/**
 * Polls the player every pollIntervalMs. If the position stays unchanged for stallTimeoutMs while the
 * player is playing, it reports a playback error and stops polling.
 */
public final class PlaybackWatchdog implements Runnable {
    public final VideoActivity activity;
    public final Handler handler;
    public final ExoPlayer player;
    public final long stallTimeoutMs;
    public final long pollIntervalMs;

    public PlaybackWatchdog(VideoActivity activity, Handler handler, ExoPlayer player, long stallTimeoutMs, long pollIntervalMs) {
        this.activity = activity;
        this.handler = handler;
        this.player = player;
        this.stallTimeoutMs = stallTimeoutMs;
        this.pollIntervalMs = pollIntervalMs;
    }

    @Override
    public final void run() {
        long nowMs;
        if (this.handler == this.activity.renderCheckHandler && this.player == this.activity.player) {
            // A finishing activity ends the chain without any report.
            if (this.activity.finishRequested || this.activity.finishing || this.activity.isFinishing()) {
                return;
            }
            try {
                if (this.player.isPlaying()) {
                    long positionMs = this.player.getCurrentPosition();
                    nowMs = SystemClock.elapsedRealtime();
                    if (positionMs != VideoActivity.renderCheckPosition) {
                        VideoActivity.renderCheckPosition = positionMs;
                        this.activity.renderCheckStartMs = nowMs;
                    } else if (nowMs - this.activity.renderCheckStartMs >= this.stallTimeoutMs) {
                        this.activity.showTimeoutError("Video playback stopped progressing", this.stallTimeoutMs, R.string.error_video_playback_stopped);
                        return;
                    }
                } else {
                    // While it is not playing the baseline is reset, so time spent in that state never
                    // counts toward a stall.
                    VideoActivity.renderCheckPosition = this.player.getCurrentPosition();
                    this.activity.renderCheckStartMs = SystemClock.elapsedRealtime();
                }
                // Checked again so that no repost happens once the activity has switched to
                // another handler.
                if (this.handler == this.activity.renderCheckHandler) {
                    this.handler.postDelayed(this, this.pollIntervalMs);
                }
            } catch (Throwable th) {
                Logger6.i("Unable to monitor video playback", th);
                this.activity.showTimeoutError("Video playback watchdog failed", this.stallTimeoutMs, R.string.error_video_playback_stopped);
            }
        }
    }
}
