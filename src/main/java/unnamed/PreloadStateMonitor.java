package unnamed;

import android.os.Handler;

import com.bravazo.sharedlibrary.PreloadBufferPolicy$State;

import java.util.List;

public final class PreloadStateMonitor implements PlayerListener {

  public final lb2 player;
  public final ReadyTracker readyTracker;
  public final Handler handler;
  public final SnapRunnable updateTask;
  public boolean wasBuffering;
  public boolean wasReady;


  public PreloadStateMonitor(final lb2 player) {
    this.player = player;
    handler = new Handler(player.looper);
    readyTracker = new ReadyTracker((byte) 4);
    updateTask = new SnapRunnable(this, (byte) 14);
  }

  public void updatePreloadState() {
    // Clears any pending run first, so at most one update is scheduled.
    handler.removeCallbacks(updateTask);
    final lb2 player = this.player;
    final int playbackState = player.getPlaybackState();
    final PreloadBufferPolicy$State currentState;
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

    // IDLE is reported as BUFFERING only while wasBuffering is still set; any other state clears
    // it.
    if (currentState != PreloadBufferPolicy$State.IDLE) {
      wasBuffering = false;
    }

    final long bufferedDuration = player.getBufferedDurationMs();
    final boolean nearEnd;
    if (!player.isPlayingAd() && !player.isCurrentMediaLive()) {
      final long duration = player.getDurationMs();
      final long currentPosition = player.getCurrentPositionMs();
      player.updateCurrentTimeline();
      // Near end means within 100 ms of a positive duration with no pending seek. Ads and live
      // media are never near end.
      nearEnd = !player.playbackInfo.isPendingSeek && duration > 0 && currentPosition >= duration - 100;
    } else {
      nearEnd = false;
    }
    final PreloadBufferPolicy$State preloadAdjustedState = (wasBuffering && currentState == PreloadBufferPolicy$State.IDLE) ? PreloadBufferPolicy$State.BUFFERING : currentState;
    final boolean playWhenReady = player.getPlayWhenReady();
    final float playbackSpeed = player.getPlaybackParameters().speed;
    final ReadyTracker time = readyTracker;
    final boolean result;
    if (preloadAdjustedState == PreloadBufferPolicy$State.BUFFERING) {
      time.active = false;
      result = false;
    } else if (preloadAdjustedState == PreloadBufferPolicy$State.READY && playWhenReady && !nearEnd) {
      // Speed is floored at 0.01 to avoid dividing by zero. For example, 4000 ms buffered at 2x
      // speed counts as 2000 ms.
      final float bufferThresholdMs = bufferedDuration / (playbackSpeed < 0.01f ? 0.01f : playbackSpeed);
      // Hysteresis: becoming active needs 5000 ms of buffer, and staying active needs 3000 ms. So
      // 4000 ms stays active but does not become active.
      final long threshold = time.active ? 3000L : 5000L;
      time.active = bufferThresholdMs >= threshold;
      result = time.active;
    } else {
      time.active = false;
      // States other than READY with playWhenReady, and playback near end, count as ready.
      result = true;
    }
    if (result != wasReady) {
      final boolean allow = WebLinkHelper.isAmazonBuild;
    }
    wasReady = result;
    ActiveTaskTracker.updateBusyState();
    // Polls every 250 ms while buffering or ready, so the threshold is rechecked as the buffer
    // changes.
    if (wasBuffering || preloadAdjustedState == PreloadBufferPolicy$State.BUFFERING || preloadAdjustedState == PreloadBufferPolicy$State.READY) {
      handler.postDelayed(updateTask, 250);
    }
  }

  @Override
  public void onPositionDiscontinuity(final FeatureFlags featureFlags, final FlagSet flagSet) {
    updatePreloadState();
  }

  /**
   * Events other than a position discontinuity are ignored.
   */
  @Override
  public void onRepeatModeChanged(final int i) {

  }

  @Override
  public void onShuffleModeChanged(final boolean isShuffling) {

  }

  @Override
  public void onAudioSessionChanged(final int i) {

  }

  @Override
  public void onMediaItemChanged(final MediaItemRef mediaItemRef) {

  }

  @Override
  public void onPlaybackParametersChanged(final PlaybackParametersValue playbackParametersValue) {

  }

  @Override
  public void onLoadingChanged(final boolean b) {

  }

  @Override
  public void onPlayWhenReadyChanged(final int i, final boolean b) {

  }

  @Override
  public void onVolumeChanged(final float v) {

  }

  @Override
  public void onPlaybackStateChanged(final int i) {

  }

  @Override
  public void onIsPlayingChanged(final boolean b) {

  }

  @Override
  public void onTracksChanged(final TrackList trackList) {

  }

  @Override
  public void onPositionDiscontinuityInfo(final int i, final PositionInfo positionInfo, final PositionInfo positionInfo2) {

  }

  @Override
  public void onPlayerError(final PlaybackError playbackError) {

  }

  @Override
  public void onTimelineChanged(final Payload payload, final int i) {

  }

  @Override
  public void onMediaMetadataChanged(final ra2 mediaMetadata) {

  }

  @Override
  public void onSuppressionReasonChanged(final int i) {

  }

  @Override
  public void onPlaylistMetadataChanged(final ra2 mediaMetadata) {

  }

  @Override
  public void onAvailableCommandsChanged(final ProcessResult processResult) {

  }

  @Override
  public void onCues(final le8 cueGroup) {

  }

  @Override
  public void onRenderedFirstFrame() {

  }

  @Override
  public void onCueList(final List list) {

  }

  @Override
  public void onDeviceVolumeChanged(final int i, final boolean b) {

  }

  @Override
  public void onDeviceInfoChanged(final or5 playbackParameters) {

  }

  @Override
  public void onSeekBackIncrementChanged(final ValueHolder6 valueHolder6) {

  }

  @Override
  public void onMediaItemTransition(final dl4 mediaItem, final int i) {

  }

  @Override
  public void onPlaybackSpeedChanged(final int i) {

  }

  @Override
  public void onVideoSizeChanged(final int i, final int j) {

  }

  @Override
  public void onCueTextChanged(final ListHolder listHolder) {

  }

  @Override
  public void onSkipSilenceChanged(final boolean b) {

  }

  @Override
  public void onSeekProcessed(final boolean b) {

  }
}
