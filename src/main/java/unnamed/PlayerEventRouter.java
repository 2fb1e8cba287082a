/*
 * A media3 Player.Listener whose behaviour is chosen by the kind byte set at construction, with
 * target used as a different type per kind. For kind 0, target is used as an ExoPlayer, and
 * onPlaybackStateChanged adds it to or removes it from NetworkVideoPosterCoordinator.instance as
 * playback state moves. For any other kind, target is used as a TrackListeners, and onEvents runs
 * its four updaters on each event batch. The other overrides only read kind and act for neither
 * kind, and the private methods have empty bodies.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.bravazo.sharedlibrary.NetworkVideoPosterCoordinator;

import java.util.List;

public final class PlayerEventRouter implements Player.Listener {
    // 0 handles playback state changes on a TrackedPlayer; any other value handles track updates on TrackListeners.
    public final byte kind;
    /**
     * Cast on use to ExoPlayer for kind 0 and to TrackListeners otherwise, so it must be built
     * with the type matching kind or a ClassCastException follows on the first handled event.
     */
    public final Object target;

    /**
     * Stores both values as given and registers nothing; the router acts only once a player
     * delivers events to it.
     */
    public PlayerEventRouter(Object listener, byte kind) {
        this.kind = kind;
        this.target = listener;
    }

    private final void onListUpdate(List events) {
    }

    private final void onBoolC(boolean z) {
    }

    private final void onBoolD(boolean z) {
    }

    private final void onIntEventA(int rawState) {
    }

    private final void onIntChangeA(int i) {
    }

    private final void onIntChangeB(int i) {
    }

    private final void onIntChangeC(int i) {
    }

    private final void onIntChangeD(int i) {
    }

    private final void onIntChangeE(int i) {
    }

    private final void onIntChangeF(int i) {
    }

    private final void onIntChangeG(int i) {
    }

    private final void onIntChangeH(int i) {
    }

    private final void onBoolF(boolean z) {
    }

    private final void onBoolJ(boolean z) {
    }

    private final void onBoolI(boolean z) {
    }

    private final void onBoolH(boolean z) {
    }

    private final void onBoolG(boolean z) {
    }

    private final void onBoolA(boolean z) {
    }

    private final void onBoolB(boolean z) {
    }

    private final void onMediaDetailsReset(MediaMetadata mediaDetails) {
    }

    private final void onPlaybackFailureUpdate(PlaybackException playbackFailure) {
    }

    private final void onIntFlagC(int i, boolean z) {
    }

    private final void onIntFlagA(int i, boolean z) {
    }

    private final void onIntFlagB(int i, boolean z) {
    }

    private final void onAttributesInfoReset(AudioAttributes attributesInfo) {
    }

    private final void onFrameSizeUpdate(VideoSize frameSize) {
    }

    private final void onTimelineInfoReset(Timeline timelineInfo, int i) {
    }

    private final void onMediaEntryReset(MediaItem mediaEntry, int i) {
    }

    private final void onFrameSizeReset(VideoSize frameSize) {
    }

    private final void onMetadataBundleReset(Metadata metadataBundle) {
    }

    private final void onPlaybackFailureCommit(PlaybackException playbackFailure) {
    }

    private final void onCueSetUpdate(CueGroup cueSet) {
    }

    private final void onCommandSetReset(Player.Commands commandSet) {
    }

    private final void onBoolE(boolean z) {
    }

    private final void onAttributesInfoUpdate(AudioAttributes attributesInfo) {
    }

    private final void onMediaDetailsUpdate(MediaMetadata mediaDetails) {
    }

    private final void onCommandSetChanged(Player.Commands commandSet) {
    }

    private final void onPlaybackSpeedUpdate(PlaybackParameters playbackSpeed) {
    }

    private final void onIntFlagD(int i, boolean z) {
    }

    private final void onSelectionSettingsReset(TrackSelectionParameters selectionSettings) {
    }

    private final void onPlaybackFailureClose(PlaybackException playbackFailure) {
    }

    private final void onPlaybackSpeedReset(PlaybackParameters playbackSpeed) {
    }

    private final void onPlaybackFailureReset(PlaybackException playbackFailure) {
    }

    private final void onMetadataBundleUpdate(Metadata metadataBundle) {
    }

    private final void onTrackGroupInfoUpdate(Tracks trackGroupInfo) {
    }

    private final void onTracksReset(Player trackSource, Player.Events trackChanges) {
    }

    private final void onTrackGroupInfoReset(Tracks trackGroupInfo) {
    }

    private final void onMediaEntryUpdate(MediaItem mediaEntry, int i) {
    }

    private final void onSelectionSettingsUpdate(TrackSelectionParameters selectionSettings) {
    }

    private final void onTimelineInfoUpdate(Timeline timelineInfo, int i) {
    }

    private final void onListReset(List list) {
    }

    private final void onCueSetReset(CueGroup cueSet) {
    }

    private final void onVoidB() {
    }

    private final void onVoidA() {
    }

    private final void onIntPairB(int i, int i2) {
    }

    private final void onIntPairA(int i, int i2) {
    }

    private final void onIndexChangeB(int i, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    private final void onFloatA(float f) {
    }

    private final void onIndexChangeA(int i, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    private final void onFloatB(float f) {
    }

    /**
     * Keeps the poster coordinator's active players in step with playback state for kind 0
     * routers. States 2 and 3 add the player, 1 and 4 remove it, and any other value leaves the
     * registry as it is.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        // Routers of other kinds ignore state changes; their work is done in onEvents.
        if (this.kind != 0) {
            return;
        }
        ExoPlayer player = (ExoPlayer) this.target;
        // In media3, 1 is STATE_IDLE, 2 STATE_BUFFERING, 3 STATE_READY and 4 STATE_ENDED; state 1
        // skips this block and reaches the removal below, just as 4 does.
        if (state != 1) {
            if (state == 2 || state == 3) {
                // Buffering and ready both add, so addPlayer can be called again for the same
                // player as it moves between them; the return skips the removal below.
                NetworkVideoPosterCoordinator.instance.addPlayer(player);
                return;
            } else if (state != 4) {
                return;
            }
        }
        // Idle and ended both take the player out of the coordinator.
        NetworkVideoPosterCoordinator.instance.removePlayer(player);
    }

    /**
     * From here on, overrides other than onEvents read kind into a local and return, so for either
     * kind these events change nothing.
     */
    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        byte kind = this.kind;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        byte kind = this.kind;
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        byte kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        byte kind = this.kind;
    }

    @Override
    public final void onRenderedFirstFrame() {
        byte kind = this.kind;
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        byte kind = this.kind;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        byte kind = this.kind;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        byte kind = this.kind;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        byte kind = this.kind;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        byte kind = this.kind;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        byte kind = this.kind;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        byte kind = this.kind;
    }

    @Override
    public final void onCues(List<Cue> cues) {
        byte kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        byte kind = this.kind;
    }

    @Override
    public final void onEvents(Player trackSource, Player.Events trackChanges) {
        // media3 calls onEvents after the individual callbacks of the same batch, so the updaters
        // run once the handlers above have returned.
        byte kind = this.kind;
        // Kind 0 does nothing here; other kinds run all four updaters on every batch without
        // inspecting trackSource or trackChanges, so even unrelated events trigger them.
        if (kind != 0) {
            TrackListeners trackListeners = (TrackListeners) this.target;
            // Run in fixed order, first to fourth; each must be non-null, and an exception from
            // one stops the ones after it.
            trackListeners.firstUpdater.run();
            trackListeners.secondUpdater.run();
            trackListeners.thirdUpdater.run();
            trackListeners.fourthUpdater.run();
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackSpeed) {
        byte kind = this.kind;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributesInfo) {
        byte kind = this.kind;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commandSet) {
        byte kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters selectionSettings) {
        byte kind = this.kind;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize frameSize) {
        byte kind = this.kind;
    }

    @Override
    public final void onCues(CueGroup cueSet) {
        byte kind = this.kind;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaDetails) {
        byte kind = this.kind;
    }

    @Override
    public final void onPlayerError(PlaybackException playbackFailure) {
        byte kind = this.kind;
    }

    @Override
    public final void onMetadata(Metadata metadataBundle) {
        byte kind = this.kind;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackFailure) {
        byte kind = this.kind;
    }

    @Override
    public final void onTracksChanged(Tracks trackGroupInfo) {
        // Track changes reach this router again in the onEvents call for the same batch, and only
        // there do they trigger any work.
        byte kind = this.kind;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        byte kind = this.kind;
    }

    @Override
    public final void onTimelineChanged(Timeline timelineInfo, int reason) {
        byte kind = this.kind;
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaEntry, int reason) {
        byte kind = this.kind;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        byte kind = this.kind;
    }
}
