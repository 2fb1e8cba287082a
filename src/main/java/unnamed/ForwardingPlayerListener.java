/*
 * Passes each PlayerListener callback through unchanged to a wrapped listener, with two
 * exceptions. onEvents reports the stored player instead of the source it was given.
 * onLoadingChanged is redirected to onIsLoadingChanged. No callback adds state or filtering, and
 * argument objects such as cue lists and tracks are passed on as the same references.
 */
package unnamed;

import java.util.List;

public final class ForwardingPlayerListener implements PlayerListener {
   /**
    * The player handed to the wrapped listener in onEvents, in place of the source the caller
    * passed.
    */
   public final ScriptContext player;
   /**
    * Receives every forwarded callback. It is never null-checked, so a null listener makes each
    * callback throw NullPointerException.
    */
   public final PlayerListener listener;

   /**
    * Stores both references as given, with no checks.
    */
   public ForwardingPlayerListener(ScriptContext scriptContext, PlayerListener playerListener) {
      this.player = scriptContext;
      this.listener = playerListener;
   }

   @Override
   public final void onFirstFrameRendered() {
      this.listener.onFirstFrameRendered();
   }

   @Override
   public final void onPositionChanged(int position) {
      this.listener.onPositionChanged(position);
   }

   @Override
   public final void onIsPlayingChanged(boolean playing) {
      this.listener.onIsPlayingChanged(playing);
   }

   @Override
   public final void onPlaylistMetadataChanged(ListHolder playlistMetadata) {
      this.listener.onPlaylistMetadataChanged(playlistMetadata);
   }

   @Override
   public final void onSizeChanged(int width, int height) {
      this.listener.onSizeChanged(width, height);
   }

   @Override
   public final void onTargetLiveOffsetChanged(int targetLiveOffsetMs) {
      this.listener.onTargetLiveOffsetChanged(targetLiveOffsetMs);
   }

   @Override
   public final void onCues(List cues) {
      this.listener.onCues(cues);
   }

   @Override
   public final void onRepeatModeChanged(int repeatMode) {
      this.listener.onRepeatModeChanged(repeatMode);
   }

   // Reports this listener's player instead of the event source.
   @Override
   public final void onEvents(FeatureFlags source, FlagSet events) {
      this.listener.onEvents(this.player, events);
   }

   @Override
   public final void onIsLoadingChanged(boolean isLoading) {
      this.listener.onIsLoadingChanged(isLoading);
   }

   @Override
   public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
      this.listener.onPlayWhenReadyChanged(reason, playWhenReady);
   }

   @Override
   public final void onTracksChanged(TrackList tracks) {
      this.listener.onTracksChanged(tracks);
   }

   @Override
   public final void onPlayerFault(PlayerFault fault) {
      this.listener.onPlayerFault(fault);
   }

   @Override
   public final void onSkipSilenceEnabledChanged(boolean enabled) {
      this.listener.onSkipSilenceEnabledChanged(enabled);
   }

   @Override
   public final void onTrackSelectionParametersChanged(ValueHolder6 trackSelectionParameters) {
      this.listener.onTrackSelectionParametersChanged(trackSelectionParameters);
   }

   // Forwarded to the newer loading callback.
   @Override
   public final void onLoadingChanged(boolean isLoading) {
      // If a caller fires both the old and the new loading callback for one change, the wrapped
      // listener receives onIsLoadingChanged twice.
      this.listener.onIsLoadingChanged(isLoading);
   }

   @Override
   public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      this.listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
   }

   @Override
   public final void onPlaybackStateChanged(int playbackState) {
      this.listener.onPlaybackStateChanged(playbackState);
   }

   @Override
   public final void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
      this.listener.onPositionDiscontinuity(reason, oldPosition, newPosition);
   }

   @Override
   public final void onAudioSettingsChanged(AudioSettings settings) {
      this.listener.onAudioSettingsChanged(settings);
   }

   @Override
   public final void onProcessResult(ProcessResult result) {
      this.listener.onProcessResult(result);
   }

   @Override
   public final void onDeviceStateChanged(int value, boolean muted) {
      this.listener.onDeviceStateChanged(value, muted);
   }

   @Override
   public final void onSurfaceSizeChanged(SurfaceSize surfaceSize) {
      this.listener.onSurfaceSizeChanged(surfaceSize);
   }

   @Override
   public final void onMetadataChanged(MetadataInfo metadata) {
      this.listener.onMetadataChanged(metadata);
   }

   @Override
   public final void onPlaybackSpeedChanged(float playbackSpeed) {
      this.listener.onPlaybackSpeedChanged(playbackSpeed);
   }

   @Override
   public final void onPlayerFaultChanged(PlayerFault fault) {
      this.listener.onPlayerFaultChanged(fault);
   }

   @Override
   public final void onPayloadChanged(Payload payload, int reason) {
      this.listener.onPayloadChanged(payload, reason);
   }

   @Override
   public final void onMediaEntryTransition(MediaEntry entry, int reason) {
      this.listener.onMediaEntryTransition(entry, reason);
   }

   @Override
   public final void onMediaDetailsChanged(MediaDetails details) {
      this.listener.onMediaDetailsChanged(details);
   }

   @Override
   public final void onSuppressionReasonChanged(int reason) {
      this.listener.onSuppressionReasonChanged(reason);
   }

   @Override
   public final void onPlaybackSettingsChanged(PlaybackSettings settings) {
      this.listener.onPlaybackSettingsChanged(settings);
   }
}
