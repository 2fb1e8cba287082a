/*
 * Media source wrapper that can create and prepare a period before playback and hand that same
 * period over when the player asks for it. While the source is not in use, createPeriod keeps the
 * new period and its request in pendingPreload. A later equal request returns that holder and,
 * once the source is in use, moves it to lastMediaPeriod, where resolvePeriodId maps matching ids
 * to it. checkPreloadProgress polls for errors every 100 ms on the preload handler and, on
 * failure, removes this source from VideoPreloadHelper's current and next slots. While preloading
 * is enabled and not started, releaseSource keeps the prepared state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bravazo.sharedlibrary.PreloadedVideo;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;

import java.io.IOException;

public final class PreloadingMediaSource extends WrappingSource {
    public boolean finished;
    public boolean released;
    public boolean preloadEnabled;
    public boolean prepared;
    public boolean started;
    /**
     * Payload from the last onPrepareSource. prepareInternal replays it, and releaseSource clears
     * it on a full release.
     */
    public Payload pendingResource;
    /**
     * Period created while the source was not in use, paired with the request it answers.
     */
    public Pair<MediaPeriodHolder, PreloadRequest> pendingPreload;
    /**
     * Period already handed to playback, paired with its id, and consulted by resolvePeriodId.
     */
    public Pair<MediaPeriodHolder, PeriodId> lastMediaPeriod;
    public final TaggedHolder playerHolder;
    public final AudioParams listener;
    public final LoadPolicy loadControl;
    public final BaseRenderer[] renderers;
    public final AllocatorStats trackSelector;
    public final SampleAllocator timeline;
    public final HandlerWrapper preloadHandler;
    public final HandlerWrapper playbackHandler;
    public long preloadTimeUs;

    public PreloadingMediaSource(MediaSourceBase mediaSource, TaggedHolder playerHolder, AudioParams listener, LoadPolicy loadControl, BaseRenderer[] renderers, AllocatorStats trackSelector, Looper looper) {
        super(mediaSource);
        this.playerHolder = playerHolder;
        this.listener = listener;
        this.loadControl = loadControl;
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        AllocationKey allocationKey = AllocationKey.EMPTY;
        this.timeline = new SampleAllocator(trackSelector, allocationKey);
        // Both handlers use the same looper. This class calls removeAll only on preloadHandler, in
        // releasePreload and in the error path.
        this.preloadHandler = new HandlerWrapper(new Handler(looper, null));
        this.playbackHandler = new HandlerWrapper(new Handler(looper, null));
        this.preloadTimeUs = -9223372036854775807L;
    }

    /**
     * Two ids count as the same period when their uid is equal and all three group indexes match.
     */
    public static boolean isSamePeriod(PeriodId first, PeriodId second) {
        return first.uid.equals(second.uid) && first.groupIndex == second.groupIndex && first.indexInGroup == second.indexInGroup && first.nextGroupIndex == second.nextGroupIndex;
    }

    @Override
    public final void prepareInternal() {
        // Must be called on the preload handler's looper; checkState fails on any other thread.
        ListUtils.checkState(Looper.myLooper() == this.preloadHandler.handler.getLooper());
        // When the player takes over a source that is still preloading, the preload is stopped
        // once; released keeps this from repeating.
        if (isInUse() && !this.released) {
            releasePreload();
        }
        SampleAllocator timeline = this.timeline;
        AllocationKey allocationKey = this.allocationKey;
        // The key is written under the timeline's lock, the same lock releaseSource uses when it
        // resets the key.
        synchronized (timeline) {
            timeline.key = allocationKey;
        }
        Payload pendingResource = this.pendingResource;
        // A payload kept from preloading is replayed through onPrepareSource instead of preparing
        // the child source again.
        if (pendingResource != null) {
            onPrepareSource(pendingResource);
            return;
        }
        // prepared limits prepareChild to one call until a full releaseSource resets the flag.
        if (!this.prepared) {
            this.prepared = true;
            prepareChild();
        }
    }

    public final void checkPreloadProgress() {
        try {
            // The source's own errors come first. Then the pending period is checked: an
            // unprepared period reports its own error, and a prepared one checks each non-null
            // sample stream.
            checkForErrors();
            Pair<MediaPeriodHolder, PreloadRequest> pair = this.pendingPreload;
            if (pair != null) {
                MediaPeriodHolder mediaPeriodHolder = pair.first;
                boolean periodPrepared = mediaPeriodHolder.prepared;
                if (!periodPrepared) {
                    mediaPeriodHolder.checkError();
                } else {
                    ListUtils.checkState(periodPrepared);
                    TrackState trackState = mediaPeriodHolder.trackState;
                    if (trackState != null) {
                        for (SampleStream stream : (SampleStream[]) trackState.streams) {
                            if (stream != null) {
                                stream.checkError();
                            }
                        }
                    }
                }
            }
            // Each successful check posts another SourceTask 100 ms later on the preload handler.
            this.preloadHandler.postDelayed(new SourceTask(this, (byte) 2), 100L);
        } catch (IOException e) {
            // After handleLoadError, the preload slots in VideoPreloadHelper are cleared under its
            // lock.
            handleLoadError();
            new ErrorInfo(null, e, (byte) 5);
            // A failed preload frees whichever preload slot this source occupies.
            synchronized (VideoPreloadHelper.lock) {
                // Runs only when this source is registered in preloads and holds the current or
                // next slot. Each slot is tested on its own, so a source holding both clears both
                // before VideoPlaybackHelper.release.
                if (VideoPreloadHelper.preloads.containsKey(this)
                        && (VideoPreloadHelper.currentSource == this || VideoPreloadHelper.nextSource == this)) {
                    if (VideoPreloadHelper.currentSource == this) {
                        VideoPreloadHelper.currentItem = null;
                        VideoPreloadHelper.currentKey = null;
                        VideoPreloadHelper.currentSource = null;
                        VideoPreloadHelper.currentReady = false;
                    }
                    if (VideoPreloadHelper.nextSource == this) {
                        VideoPreloadHelper.nextItem = null;
                        VideoPreloadHelper.nextSource = null;
                        VideoPreloadHelper.nextReady = false;
                    }
                    VideoPlaybackHelper.release(this);
                    DebugLog.log("Released failed video preload");
                }
            }
            // Dropping the preload handler's callbacks ends the 100 ms polling loop.
            this.preloadHandler.removeAll();
        }
    }

    /**
     * Stops the PreloadedVideo held in playerHolder.value and removes this source from the preload
     * map. It then relabels the holder's marker purpose as "playback", clears pending preload
     * callbacks, and sets released so prepareInternal does not repeat this.
     */
    public final void releasePreload() {
        TaggedHolder holder = this.playerHolder;
        ((PreloadedVideo) holder.value).stopPreload();
        synchronized (VideoPreloadHelper.lock) {
            PreloadedVideo removed = (PreloadedVideo) VideoPreloadHelper.preloads.remove(this);
        }
        UsageMarker marker = (UsageMarker) holder.tag;
        if (marker != null) {
            marker.purpose = "playback";
        }
        this.preloadHandler.removeAll();
        this.released = true;
    }

    @Override
    public final MediaPeriod createPeriod(PeriodId periodId, SampleAllocator sampleAllocator, long startPositionUs) {
        PreloadRequest request = new PreloadRequest(periodId, startPositionUs);
        Pair<MediaPeriodHolder, PreloadRequest> pair = this.pendingPreload;
        // An equal request, built from the same period id and start position, gets the preloaded
        // holder instead of a new period. Only once the source is in use does the pair move to
        // lastMediaPeriod; until then it stays pending and can be returned again.
        if (pair != null && request.equals(pair.second)) {
            Pair<MediaPeriodHolder, PreloadRequest> currentPair = this.pendingPreload;
            MediaPeriodHolder mediaPeriodHolder = currentPair.first;
            if (isInUse()) {
                this.pendingPreload = null;
                this.lastMediaPeriod = new Pair<>(mediaPeriodHolder, periodId);
            }
            return mediaPeriodHolder;
        }
        Pair<MediaPeriodHolder, PreloadRequest> stalePair = this.pendingPreload;
        MediaSourceBase source = this.mediaSource;
        // A pending period for a different request is released from the wrapped source first, so
        // at most one preloaded period is held.
        if (stalePair != null) {
            source.releasePeriod(stalePair.first.period);
            this.pendingPreload = null;
        }
        MediaPeriodHolder newHolder = new MediaPeriodHolder(source.createPeriod(periodId, sampleAllocator, startPositionUs));
        // Only periods created before the source is in use are kept as preloads; afterwards the
        // caller alone holds the new holder.
        if (!isInUse()) {
            this.pendingPreload = new Pair<>(newHolder, request);
        }
        return newHolder;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MediaPeriodHolder mediaPeriodHolder = (MediaPeriodHolder) mediaPeriod;
        Pair<MediaPeriodHolder, PreloadRequest> pair = this.pendingPreload;
        // Whichever slot refers to this holder is cleared, and the wrapped period is released in
        // every case.
        if (pair != null && mediaPeriodHolder == pair.first) {
            this.pendingPreload = null;
        } else {
            Pair<MediaPeriodHolder, PeriodId> lastPair = this.lastMediaPeriod;
            if (lastPair != null && mediaPeriodHolder == lastPair.first) {
                this.lastMediaPeriod = null;
            }
        }
        this.mediaSource.releasePeriod(mediaPeriodHolder.period);
    }

    @Override
    public final void releaseSource() {
        // Nothing happens while the source is in use. When preloading is enabled and not yet
        // started, only the allocation key goes back to EMPTY, so pendingResource and prepared
        // survive for a later handover. Otherwise the state is cleared and the base release runs.
        if (!isInUse()) {
            // Resetting released lets the next prepareInternal stop the preload again.
            this.released = false;
            if (this.preloadEnabled && !this.started) {
                AllocationKey allocationKey = AllocationKey.EMPTY;
                this.allocationKey = allocationKey;
                SampleAllocator timeline = this.timeline;
                synchronized (timeline) {
                    timeline.key = allocationKey;
                }
                return;
            }
            this.pendingResource = null;
            this.prepared = false;
            super.releaseSource();
        }
    }

    @Override
    public final PeriodId resolvePeriodId(PeriodId periodId) {
        Pair<MediaPeriodHolder, PeriodId> pair = this.lastMediaPeriod;
        // A matching id is swapped for the stored one, so later lookups use the exact id the
        // period was handed over with.
        return (pair == null || !isSamePeriod(periodId, pair.second)) ? periodId : this.lastMediaPeriod.second;
    }

    @Override
    public final void onPrepareSource(Payload payload) {
        // The payload is stored before prepareBase, so prepareInternal can replay it. Then a
        // TaskRunnable of type 19 is posted to the preload handler.
        this.pendingResource = payload;
        prepareBase(payload);
        this.preloadHandler.post(new TaskRunnable(this, payload, (byte) 19));
    }
}
