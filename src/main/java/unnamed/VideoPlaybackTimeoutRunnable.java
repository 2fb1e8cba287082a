/*
 * Delayed check that reports a video timeout only if it still belongs to the current playback
 * attempt. It captures the activity's sequence number and player when it is created. When it runs,
 * it acts only if both still match, firstRenderPending is true and the activity is not finishing.
 * In that case it clears the activity's timeout task, advances the sequence and shows the timeout
 * error with timeoutMs.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.bravazo.skyfolio.R;

import com.bravazo.skyfolio.VideoActivity;

public final class VideoPlaybackTimeoutRunnable implements Runnable {
   public final VideoActivity activity;
   public final long sequence;
   public final ExoPlayer player;
   public final long timeoutMs;

   public VideoPlaybackTimeoutRunnable(VideoActivity activity, long sequence, ExoPlayer player, long timeoutMs) {
      this.activity = activity;
      this.sequence = sequence;
      this.player = player;
      this.timeoutMs = timeoutMs;
   }

   @Override
   public final void run() {
      VideoActivity videoActivity = this.activity;
      long expected = this.sequence;
      long current = videoActivity.timeoutSequence;
      // A stale runnable does nothing. For example, one created with sequence 4 exits quietly once
      // the activity has moved to 5 or has swapped in another player.
      if (expected == current && this.player == videoActivity.player && videoActivity.firstRenderPending && !videoActivity.finishRequested && !videoActivity.finishing && !videoActivity.isFinishing()) {
         videoActivity.timeoutTask = null;
         // Advancing the sequence means any other runnable still holding the old number will also
         // do nothing.
         videoActivity.timeoutSequence = current + 1L;
         videoActivity.showTimeoutError("Video playback timed out before the first rendered frame", this.timeoutMs, R.string.video_timeout_error);
      }

   }
}
