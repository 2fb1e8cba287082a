/*
 * Player listener that turns the player's state into a single readiness flag for preloading. Every
 * event batch recomputes it from playback state, total buffered time, speed, play-when-ready and
 * nearness to the end. A ReadyTracker gives the check hysteresis across calls. While buffering or
 * ready, the recompute also repeats every 250 ms on the player's application looper, so buffer
 * growth is noticed without new events. The individual listener callbacks are all empty.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.bravazo.sharedlibrary.PreloadBufferPolicy$State;

import java.util.List;

public final class PreloadStateMonitor implements Player.Listener {

  public final ExoPlayer player;
  public final ReadyTracker readyTracker;
  public final Handler handler;
  /**
   * Posted to handler for the periodic recompute; removed first on every pass so at most one copy
   * is queued.
   */
  public final SnapRunnable updateTask;
  /**
   * Cleared whenever the player is not IDLE; while set, an IDLE state is treated as BUFFERING and
   * polling continues.
   */
  public boolean wasBuffering;
  /**
   * Result of the previous pass.
   */
  public boolean wasReady;


  public PreloadStateMonitor(final ExoPlayer player) {
    this.player = player;
    // The handler uses the player's application looper, so delayed recomputes run on the thread
    // that accesses the player.
    handler = new Handler(player.getApplicationLooper());
    readyTracker = new ReadyTracker((byte) 4);
    updateTask = new SnapRunnable(this, (byte) 14);
  }

  public void updatePreloadState() {
    handler.removeCallbacks(updateTask);
    final ExoPlayer player = this.player;
    final int playbackState = player.getPlaybackState();
    final PreloadBufferPolicy$State currentState;
    // Player states 2, 3 and 4 map to BUFFERING, READY and ENDED; 1 and any other value map to
    // IDLE.
    switch (playbackState) {
      case 3:
        currentState = PreloadBufferPolicy$State.READY;
        break;
      case 2:
        currentState = PreloadBufferPolicy$State.BUFFERING;
        break;
      case 4:
        currentState = PreloadBufferPolicy$State.ENDED;
        break;
      default:
        currentState = PreloadBufferPolicy$State.IDLE;
        break;
    }

    if (currentState != PreloadBufferPolicy$State.IDLE) {
      wasBuffering = false;
    }

    final long bufferedDuration = player.getTotalBufferedDuration();
    final boolean nearEnd;
    // Ads and live items are never near the end; otherwise the timeline must be non-empty and
    // duration positive. Example: duration 60000, position 59950 gives 59950 >= 59900, so nearEnd
    // is true.
    if (!player.isPlayingAd() && !player.isCurrentMediaItemLive()) {
      final long duration = player.getDuration();
      final long currentPosition = player.getCurrentPosition();
      nearEnd = !player.getCurrentTimeline().isEmpty() && duration > 0 && currentPosition >= duration - 100;
    } else {
      nearEnd = false;
    }
    final PreloadBufferPolicy$State preloadAdjustedState = (wasBuffering && currentState == PreloadBufferPolicy$State.IDLE) ? PreloadBufferPolicy$State.BUFFERING : currentState;
    final boolean playWhenReady = player.getPlayWhenReady();
    final float playbackSpeed = player.getPlaybackParameters().speed;
    final ReadyTracker time = readyTracker;
    final boolean result;
    // Buffering is never ready and resets the hysteresis.
    if (preloadAdjustedState == PreloadBufferPolicy$State.BUFFERING) {
      time.active = false;
      result = false;
    } else if (preloadAdjustedState == PreloadBufferPolicy$State.READY && playWhenReady && !nearEnd) {
      // Buffered time divided by speed gives real playback time left; speed is floored at 0.01 to
      // avoid dividing by zero. Example: 8000 ms buffered at speed 2.0 gives 4000.
      final float bufferThresholdMs = bufferedDuration / (playbackSpeed < 0.01f ? 0.01f : playbackSpeed);
      // Becoming ready needs 5000 ms, staying ready only 3000. Example: 4000 keeps active true if
      // it was true, but leaves it false if it was false.
      final long threshold = time.active ? 3000L : 5000L;
      time.active = bufferThresholdMs >= threshold;
      result = time.active;
    } else {
      time.active = false;
      result = true;
    }
    if (result != wasReady) {
      final boolean allow = WebLinkHelper.isAmazonBuild;
    }
    wasReady = result;
    ActiveTaskTracker.updateBusyState();
    // In IDLE or ENDED with wasBuffering clear, polling stops until the next player event.
    if (wasBuffering || preloadAdjustedState == PreloadBufferPolicy$State.BUFFERING || preloadAdjustedState == PreloadBufferPolicy$State.READY) {
      handler.postDelayed(updateTask, 250);
    }
  }

  @Override
  public void onEvents(final Player eventPlayer, final Player.Events events) {
    // Each event batch triggers a full recompute, whichever events it holds.
    updatePreloadState();
  }

  @Override
  public void onRepeatModeChanged(final int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(final boolean isShuffling) {

  }

  @Override
  public void onAudioSessionIdChanged(final int audioSessionId) {

  }

  @Override
  public void onAudioAttributesChanged(final AudioAttributes audioAttributes) {

  }

  @Override
  public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {

  }

  @Override
  public void onLoadingChanged(final boolean isLoading) {

  }

  @Override
  public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {

  }

  @Override
  public void onVolumeChanged(final float v) {

  }

  @Override
  public void onPlaybackStateChanged(final int playbackState) {

  }

  @Override
  public void onIsPlayingChanged(final boolean isPlaying) {

  }

  @Override
  public void onTracksChanged(final Tracks tracks) {

  }

  @Override
  public void onPositionDiscontinuity(final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {

  }

  @Override
  public void onPlayerError(final PlaybackException playbackError) {

  }

  @Override
  public void onTimelineChanged(final Timeline timeline, final int reason) {

  }

  @Override
  public void onMediaMetadataChanged(final MediaMetadata mediaMetadata) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(final int playbackSuppressionReason) {

  }

  @Override
  public void onPlaylistMetadataChanged(final MediaMetadata mediaMetadata) {

  }

  @Override
  public void onAvailableCommandsChanged(final Player.Commands commands) {

  }

  @Override
  public void onCues(final CueGroup cueGroup) {

  }

  @Override
  public void onRenderedFirstFrame() {

  }

  @Override
  public void onCues(final List<Cue> list) {

  }

  @Override
  public void onDeviceVolumeChanged(final int volume, final boolean muted) {

  }

  @Override
  public void onDeviceInfoChanged(final DeviceInfo deviceInfo) {

  }

  @Override
  public void onSeekBackIncrementChanged(final long seekBackIncrementMs) {

  }

  @Override
  public void onMediaItemTransition(final MediaItem mediaItem, final int reason) {

  }

  @Override
  public void onPositionDiscontinuity(final int reason) {

  }

  @Override
  public void onSurfaceSizeChanged(final int width, final int height) {

  }

  @Override
  public void onMetadata(final Metadata metadata) {

  }

  @Override
  public void onSkipSilenceEnabledChanged(final boolean skipSilenceEnabled) {

  }

  @Override
  public void onIsLoadingChanged(final boolean isLoading) {

  }
}
