package unnamed;

import java.util.List;

/**
 * Adapts one PlayerListener to a target chosen by kind. Only onPlaybackState (kind 0) and
 * onTracksUpdate (other kinds) act; every other callback, public or private, does nothing for
 * either kind.
 */
public final class PlayerEventRouter implements PlayerListener {
    // 0 handles playback state changes on a TrackedPlayer; any other value handles track updates on TrackListeners.
    public final byte kind;
    /**
     * Must be a TrackedPlayer when kind is 0 and a TrackListeners otherwise. The handlers cast
     * without checking, so a mismatched pair throws ClassCastException at the first relevant
     * event, not at construction.
     */
    public final Object target;

    /**
     * Stores the listener as given with no null or type check, so a wrong combination only
     * surfaces when an event arrives.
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

    private final void onMediaDetailsReset(MediaDetails mediaDetails) {
    }

    private final void onPlaybackFailureUpdate(PlaybackFailure playbackFailure) {
    }

    private final void onIntFlagC(int i, boolean z) {
    }

    private final void onIntFlagA(int i, boolean z) {
    }

    private final void onIntFlagB(int i, boolean z) {
    }

    private final void onAttributesInfoReset(AttributesInfo attributesInfo) {
    }

    private final void onFrameSizeUpdate(FrameSize frameSize) {
    }

    private final void onTimelineInfoReset(TimelineInfo timelineInfo, int i) {
    }

    private final void onMediaEntryReset(MediaEntry mediaEntry, int i) {
    }

    private final void onFrameSizeReset(FrameSize frameSize) {
    }

    private final void onMetadataBundleReset(MetadataBundle metadataBundle) {
    }

    private final void onPlaybackFailureCommit(PlaybackFailure playbackFailure) {
    }

    private final void onCueSetUpdate(CueSet cueSet) {
    }

    private final void onCommandSetReset(CommandSet commandSet) {
    }

    private final void onBoolE(boolean z) {
    }

    private final void onAttributesInfoUpdate(AttributesInfo attributesInfo) {
    }

    private final void onMediaDetailsUpdate(MediaDetails mediaDetails) {
    }

    private final void onCommandSetChanged(CommandSet commandSet) {
    }

    private final void onPlaybackSpeedUpdate(PlaybackSpeed playbackSpeed) {
    }

    private final void onIntFlagD(int i, boolean z) {
    }

    private final void onSelectionSettingsReset(SelectionSettings selectionSettings) {
    }

    private final void onPlaybackFailureClose(PlaybackFailure playbackFailure) {
    }

    private final void onPlaybackSpeedReset(PlaybackSpeed playbackSpeed) {
    }

    private final void onPlaybackFailureReset(PlaybackFailure playbackFailure) {
    }

    private final void onMetadataBundleUpdate(MetadataBundle metadataBundle) {
    }

    private final void onTrackGroupInfoUpdate(TrackGroupInfo trackGroupInfo) {
    }

    private final void onTracksReset(TrackSource trackSource, TrackChanges trackChanges) {
    }

    private final void onTrackGroupInfoReset(TrackGroupInfo trackGroupInfo) {
    }

    private final void onMediaEntryUpdate(MediaEntry mediaEntry, int i) {
    }

    private final void onSelectionSettingsUpdate(SelectionSettings selectionSettings) {
    }

    private final void onTimelineInfoUpdate(TimelineInfo timelineInfo, int i) {
    }

    private final void onListReset(List list) {
    }

    private final void onCueSetReset(CueSet cueSet) {
    }

    private final void onVoidB() {
    }

    private final void onVoidA() {
    }

    private final void onIntPairB(int i, int i2) {
    }

    private final void onIntPairA(int i, int i2) {
    }

    private final void onIndexChangeB(int i, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
    }

    private final void onFloatA(float f) {
    }

    private final void onIndexChangeA(int i, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
    }

    private final void onFloatB(float f) {
    }

    /**
     * Keeps ActivePlayers in step with playback state for kind 0 routers. States 2 and 3 add the
     * player, 1 and 4 remove it, and any other value leaves the registry as it is.
     */
    @Override
    public final void onPlaybackState(int state) {
        // Other kinds ignore state changes, so a TrackListeners target is never cast here.
        if (this.kind != 0) {
            return;
        }
        TrackedPlayer player = (TrackedPlayer) this.target;
        // State 1 skips the inner branch and falls through to the removal below, the same path
        // state 4 reaches.
        if (state != 1) {
            if (state == 2 || state == 3) {
                // Called on every 2 or 3 event, so moving between these states adds the same
                // player more than once.
                ActivePlayers.INSTANCE.add(player);
                return;
            } else if (state != 4) {
                return;
            }
        }
        // Reached only for states 1 and 4, whether or not an earlier add happened.
        ActivePlayers.INSTANCE.remove(player);
    }

    /**
     * Like the other callbacks that only read kind, this has no effect for either kind.
     */
    @Override
    public final void onIntEventB(int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntEventC(int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntEventD(int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntEventE(int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onVoidEvent() {
        byte kind = this.kind;
    }

    @Override
    public final void onBoolEventA(boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onBoolEventB(boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onBoolEventC(boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onBoolEventD(boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onBoolEventE(boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onFloatEvent(float f) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntPairEvent(int i, int i2) {
        byte kind = this.kind;
    }

    @Override
    public final void onListEvent(List list) {
        byte kind = this.kind;
    }

    @Override
    public final void onIndexEvent(int i, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        byte kind = this.kind;
    }

    /**
     * Acts only for nonzero kind. The trackSource and trackChanges arguments are ignored, so every
     * update refreshes all four updaters whatever changed.
     */
    @Override
    public final void onTracksUpdate(TrackSource trackSource, TrackChanges trackChanges) {
        byte kind = this.kind;
        if (kind != 0) {
            // The four update calls run in this fixed order. Each field is cast to its concrete
            // type, so a field holding anything else throws ClassCastException and the later
            // updaters are skipped.
            TrackListeners trackListeners = (TrackListeners) this.target;
            ((FirstTracksUpdater) trackListeners.firstUpdater).update();
            ((SecondTracksUpdater) trackListeners.secondUpdater).update();
            ((ThirdTracksUpdater) trackListeners.thirdUpdater).update();
            ((FourthTracksUpdater) trackListeners.fourthUpdater).update();
        }
    }

    @Override
    public final void onPlaybackSpeedEvent(PlaybackSpeed playbackSpeed) {
        byte kind = this.kind;
    }

    @Override
    public final void onAttributesInfoEvent(AttributesInfo attributesInfo) {
        byte kind = this.kind;
    }

    @Override
    public final void onCommandSetEvent(CommandSet commandSet) {
        byte kind = this.kind;
    }

    @Override
    public final void onSelectionSettingsEvent(SelectionSettings selectionSettings) {
        byte kind = this.kind;
    }

    @Override
    public final void onFrameSizeEvent(FrameSize frameSize) {
        byte kind = this.kind;
    }

    @Override
    public final void onCueSetEvent(CueSet cueSet) {
        byte kind = this.kind;
    }

    @Override
    public final void onMediaDetailsEvent(MediaDetails mediaDetails) {
        byte kind = this.kind;
    }

    @Override
    public final void onPlaybackFailureEvent(PlaybackFailure playbackFailure) {
        byte kind = this.kind;
    }

    @Override
    public final void onMetadataBundleEvent(MetadataBundle metadataBundle) {
        byte kind = this.kind;
    }

    @Override
    public final void onPlaybackFailurePending(PlaybackFailure playbackFailure) {
        byte kind = this.kind;
    }

    @Override
    public final void onTrackGroupInfoEvent(TrackGroupInfo trackGroupInfo) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntFlagEvent(int i, boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final void onTimelineInfoEvent(TimelineInfo timelineInfo, int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onMediaEntryEvent(MediaEntry mediaEntry, int i) {
        byte kind = this.kind;
    }

    @Override
    public final void onIntFlagEvent2(int i, boolean z) {
        byte kind = this.kind;
    }
}
