/*
 * Static playback state and helpers shared by the video screens. The state is a one-player
 * ExoPlayer pool with a rotating current index, two preload slots with their keys and ready flags,
 * identity maps that tie media sources to players, and a set of active output-surface keys. Most
 * work is delegated to VideoPreloadHelper, and methods here hold lock, keyLock, playerLock or
 * trackLock around the state each one touches. The error helpers walk an exception's cause chain
 * for output-surface exception types. handleSurfaceSwitch records the found surface key in
 * activeKeys and lastOutputKey, and clearActiveKey undoes that.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelection;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.bravazo.skyfolio.VideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.StallTracker;
import unnamed.BaseActivity;
import unnamed.SharedLifecycleObserver;
import unnamed.PlayerSession;
import unnamed.LifecycleActivity;
import unnamed.WebLinkHelper;
import unnamed.DiagnosticsCallbacks;
import unnamed.PlaybackDiagnostics;
import unnamed.MultiPurposeAction;
import unnamed.TaskRunner3;
import unnamed.AccountLoader;
import unnamed.ExoPlayerBinder;
import unnamed.Logger6;
import unnamed.PreloadStateMonitor;
import unnamed.ForwardingAudioSink;
import unnamed.ActiveTaskTracker;

public abstract class VideoPlaybackHelper {
    /**
     * Guards the player pool, the preload slots and their ready flags in the methods shown here.
     */
    public static final Object lock = new Object();

    /**
     * Primary preload slot. isKeyReady only consults primaryKey and primaryReady while this is
     * non-null.
     */
    public static PreloadMediaSource primaryMediaItem;

    public static PreloadMediaSource secondaryMediaItem;

    public static final Set<String> knownKeys = Collections.singleton("B866V2F");

    public static PlayerSession sessionListener;

    /**
     * Sets the pool target used by fillPlayerPool: 1 while true, 0 if false.
     */
    public static final boolean poolEnabled = true;

    /**
     * Caps the cause-chain walks at 16 throwables (the exception itself plus 15 causes), so a very
     * long or looping chain still ends.
     */
    private static final int MAX_CAUSE_DEPTH = 16;

    /**
     * Released and cleared only by releaseOutputSurface, under trackLock.
     */
    public static SimpleCache outputSurface;

    public static String pendingKey;

    /**
     * Surface key last recorded by handleSurfaceSwitch. It is guarded by keyLock and cleared by
     * clearActiveKey.
     */
    public static String lastOutputKey;

    public static String primaryKey;

    public static String secondaryKey;

    public static boolean primaryReady;

    public static boolean secondaryReady;

    public static final ArrayList<ExoPlayer> players = new ArrayList<>();

    /**
     * Index of the player last passed to resetPlayerState, or -1 when that player is not in the
     * pool (from indexOf). nextPlayer reads it without a lock.
     */
    public static int currentIndex;
    /**
     * These maps compare keys by reference, so two distinct media sources that are equal by
     * equals() stay separate entries. acquireMediaItem fills mediaToPlayer.
     */
    public static final IdentityHashMap<PreloadMediaSource, Boolean> surfaceSessions = new IdentityHashMap<>();
    public static final IdentityHashMap<PreloadMediaSource, ExoPlayer> mediaToPlayer = new IdentityHashMap<>();
    public static final IdentityHashMap<PreloadMediaSource, PreloadBandwidthGate> cacheMap = new IdentityHashMap<>();
    public static final IdentityHashMap listenerMap = new IdentityHashMap<>();

    /**
     * Returns true only when an output surface switch is found within the depth cap and
     * isBlank is false for its requested key. Only then does it update the active key set.
     */
    public static final boolean handleSurfaceSwitch(ExoPlaybackException e) {
        ExoUtils.Companion.OutputSurfaceSwitchException switchException;
        Throwable cause = e;
        int depth = 0;
        // Walk the cause chain, at most MAX_CAUSE_DEPTH levels deep.
        while (true) {
            if (cause == null) {
                cause = null;
                break;
            }
            // The depth check runs before the type test. Throwables at depths 0 to 15 are
            // inspected, and reaching depth 16 ends the walk with cause set to null.
            int i = depth;
            depth++;
            if (i >= MAX_CAUSE_DEPTH) {
                cause = null;
                break;
            }
            if (cause instanceof ExoUtils.Companion.OutputSurfaceSwitchException) {
                break;
            }
            cause = cause.getCause();
        }
        switchException = (ExoUtils.Companion.OutputSurfaceSwitchException) cause;
        // A switch exception whose requested key is blank still returns false and leaves the key
        // set untouched.
        if (switchException != null && !kotlin.text.StringsKt.isBlank(switchException.getRequestedKey())) {
            synchronized (keyLock) {
                String previousKey = lastOutputKey;
                // The previous key is dropped only when it differs from the new surface key.
                // Repeating the same key keeps one entry, since adding to a set is idempotent.
                if (previousKey != null && !previousKey.equals(switchException.getSurfaceKey())) {
                    activeKeys.remove(previousKey);
                }
                Set keys = activeKeys;
                keys.add(switchException.getSurfaceKey());

                lastOutputKey = switchException.getSurfaceKey();
            }
            return true;
        }
        return false;
    }

    /**
     * Guards playerFlags, as read in setPlayerFlag.
     */
    public static final Object playerLock = new Object();
    public static final IdentityHashMap<ExoPlayer, ForwardingAudioSink> playerFlags = new IdentityHashMap<>();
    /**
     * Main-looper Handler, created on first access to the Lazy rather than at class load.
     */
    public static final Lazy<Handler> sharedBuffer = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
    public static final TaskRunner3 playerTracker = new TaskRunner3((byte) 4);

    /**
     * One observer instance is shared by every owner. attachLifecycle and getStartTime both
     * register it.
     */
    public static final SharedLifecycleObserver lifecycleObserver = new SharedLifecycleObserver();

    public static final void attachLifecycle(LifecycleActivity owner) {
        // Lifecycle observers must be added on the main thread, so the thread check runs first.
        VideoPreloadHelper.checkMainThread();

        owner.getLifecycle().addObserver(lifecycleObserver);

    }

    /**
     * Nulling lastOutputKey under keyLock means the next handleSurfaceSwitch has no previous key
     * to remove.
     */
    public static final void clearActiveKey() {
        synchronized (keyLock) {
            if (lastOutputKey != null) {
                Set keys = activeKeys;
                keys.remove(lastOutputKey);
            }

            lastOutputKey = null;
        }
    }

    /**
     * Guards activeKeys and lastOutputKey together, so the removal of the old key and the addition
     * of the new one happen as one step.
     */
    public static final Object keyLock = new Object();
    public static final HashSet<String> activeKeys = new HashSet<>();

    /**
     * Builds an HTTP factory with the caller's user agent and wraps it, with the account loader,
     * in a MultiPurposeAction. It then hands that factory to VideoPreloadHelper.createVideoSource.
     */
    public static final MediaSource createPlaybackSource(VideoActivity context,
                                                 final AccountLoader loader,
                                                 final String playbackUrl,
                                                 String userAgent) {
        // Throws NullPointerException at once for a null URL, before any factory is built.
        playbackUrl.getClass();
        Context appContext = context.getApplicationContext();

        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);


        MultiPurposeAction dataSourceFactory = new MultiPurposeAction(appContext, loader, httpFactory, (byte) 4);


        return VideoPreloadHelper.createVideoSource(context, dataSourceFactory, playbackUrl);

    }

    public static final void releasePlayers() {
        VideoPreloadHelper.resetPreloadState();
    }

    /**
     * Reports the first track with positive width and height. Any failure is
     * logged and yields (0, 0), so callers must treat 0x0 as unknown.
     */
    public static final Point getVideoSize(ExoPlayer exoPlayer) {
        exoPlayer.getClass();
        try {
            ExoPlayer player = exoPlayer;

            TrackSelection[] trackSelectionArray = player.getCurrentTrackSelections().getAll();
            for (TrackSelection tracks : trackSelectionArray) {
                if (tracks != null) {
                    // Only the first format of each selection is examined. Audio formats carry
                    // width and height of -1 (Format.NO_VALUE), so the check below skips them and
                    // the loop moves on to a video track.
                    Format format = tracks.getFormat(0);
                    format.getClass();

                    int height = format.height;
                    int width = format.width;

                    if (width > 0 && height > 0) {
                        return new Point(width, height);
                    }
                }

            }
        } catch (Throwable error) {
            Logger6.i("", error);
        }

        return new Point(0, 0);
    }

    /**
     * Tops the pool up only when it holds fewer than the target. With poolEnabled true and an
     * empty pool, exactly one player is created. A pool that already has one player is left as it
     * is.
     */
    public static final void fillPlayerPool(VideoActivity activity) {
        Context appCtx = activity.getApplicationContext();
        appCtx.getClass();
        VideoPreloadHelper.checkMainThread();
        synchronized (lock) {
            try {
                if (players.size() < (poolEnabled ? 1 : 0)) {

                    int i = 0;
                    int poolSize = poolEnabled ? 1 : 0;

                    while (i < poolSize) {
                        i++;
                        players.add(VideoPreloadHelper.createPlayer(appCtx));
                    }
                    return;
                }
            } catch (Throwable error) {
                Logger6.i(null, error);
                return;
            }
        }

    }


    /**
     * Takes the preloaded source for the key out of VideoPreloadHelper. When one exists, it
     * records which player will play it. Returns null when nothing is preloaded for the key.
     */
    public static final PreloadMediaSource acquireMediaItem(String key, ExoPlayer exoPlayer) {
        PreloadMediaSource mediaItem;
        synchronized (lock) {
            mediaItem = VideoPreloadHelper.cancelPreload(key);
            if (mediaItem != null) {
                mediaToPlayer.put(mediaItem, exoPlayer);
            }
        }
        return mediaItem;
    }

    public static final boolean isRendererReady(Format format) {
        return VideoPreloadHelper.isDolbyAudio(format);
    }

    /**
     * Uses the same bounded cause walk as handleSurfaceSwitch, but only reports whether a switch
     * exception exists. It neither checks the requested key nor changes the key set.
     */
    public static final boolean isOutputSurfaceSwitch(ExoPlaybackException e) {
        ExoUtils.Companion.OutputSurfaceSwitchException switchException;
        Throwable cause = e;
        int depth = 0;
        while (true) {
            if (cause == null) {
                cause = null;
                break;
            }
            int i = depth;
            depth++;
            if (i >= MAX_CAUSE_DEPTH) {
                cause = null;
                break;
            }
            if (cause instanceof ExoUtils.Companion.OutputSurfaceSwitchException) {
                break;
            }
            cause = cause.getCause();
        }
        switchException = (ExoUtils.Companion.OutputSurfaceSwitchException) cause;
        return switchException != null;
    }


    public static final boolean isPrimaryReady() {
        synchronized (lock) {
            return primaryReady;
        }

    }

    /**
     * The primary slot is checked first, so if both slots hold the same key the primary ready flag
     * wins. For example, with only secondaryKey "a" set and its slot non-null, isKeyReady("a")
     * returns secondaryReady. A key in an empty slot returns false.
     */
    public static final boolean isKeyReady(String key) {
        key.getClass();
        synchronized (lock) {
            if (primaryMediaItem != null && key.equals(primaryKey)) {
                return primaryReady;
            }

            if (secondaryMediaItem != null && key.equals(secondaryKey)) {
                return secondaryReady;
            }

            return false;
        }
    }


    /**
     * Accepts any Throwable, not just playback exceptions, and walks the same 16-level cause chain
     * looking for the transient-state type.
     */
    public static final boolean isTransientSurfaceError(Throwable e) {
        ExoUtils.Companion.TransientOutputSurfaceStateException transientException;
        Throwable cause = e;
        int depthCounter = 0;
        while (true) {
            if (cause == null) {
                cause = null;
                break;
            }
            int depth = depthCounter;
            depthCounter++;
            if (depth >= MAX_CAUSE_DEPTH) {
                cause = null;
                break;
            }
            if (cause instanceof ExoUtils.Companion.TransientOutputSurfaceStateException) {
                break;
            }
            cause = cause.getCause();
        }
        transientException = (ExoUtils.Companion.TransientOutputSurfaceStateException) cause;
        return transientException != null;
    }


    /**
     * Builds a progressive source with a fixed user agent, DRM disabled, and a load error policy
     * whose minimum retry count is 20. Loading continues to be checked every 1048576 bytes (1
     * MiB).
     */
    public static final MediaSource createPlayerSource(VideoActivity activity, String playbackUrl) {
        playbackUrl.getClass();
        Context appCtx = activity.getApplicationContext();

        DefaultHttpDataSource.Factory httpSettings = new DefaultHttpDataSource.Factory();
        httpSettings.setUserAgent("com.example.viewer/1.0");
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(appCtx, httpSettings);

        DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
        // Each call for a player id creates a fresh BundledExtractorsAdapter, but all of them
        // share one DefaultExtractorsFactory.
        ProgressiveMediaExtractor.Factory sourceFactory = playerId -> new BundledExtractorsAdapter(extractors);

        DefaultLoadErrorHandlingPolicy platformHelper = new DefaultLoadErrorHandlingPolicy(20);
        Uri uri = Uri.parse(playbackUrl);

        MediaItem mediaItem = MediaItem.fromUri(uri);
        // Each getClass call throws NullPointerException if mediaItem.localConfiguration is null.
        mediaItem.localConfiguration.getClass();
        mediaItem.localConfiguration.getClass();
        mediaItem.localConfiguration.getClass();


        DrmSessionManager liveConfig = DrmSessionManager.DRM_UNSUPPORTED;
        return new ProgressiveMediaSource.Factory(dataSourceFactory, sourceFactory).setDrmSessionManagerProvider(item -> liveConfig)
                .setLoadErrorHandlingPolicy(platformHelper).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
    }


    /**
     * Prepares a player for a new run. It detaches the binder, restarts the diagnostics session,
     * marks the preload monitor as buffering, registers the player with the poster coordinator and
     * makes it the current pool index.
     */
    public static final void resetPlayerState(ExoPlayer player) {
        Object listener = PlaybackDiagnostics.reportLimiter;
        ExoPlayerBinder.attach(player, null, false);

        PlaybackDiagnostics diagnostics = PlaybackDiagnostics.instances.get(player);
        if (diagnostics != null) {
            // The previous run is logged as ended before its counters are zeroed. Reversing these
            // steps would report the old run with reset numbers.
            diagnostics.logEnd("replaced");
            diagnostics.sessionGeneration++;
            diagnostics.active = true;
            diagnostics.startTimeMs = SystemClock.elapsedRealtime();
            // The run id is the hex form of the elapsed-real-time nanoseconds. It is also used to
            // seed the start log line.
            String runId = Long.toHexString(SystemClock.elapsedRealtimeNanos());
            runId.getClass();

            diagnostics.runId = runId;
            diagnostics.stallTracker = new StallTracker(diagnostics.startTimeMs);
            diagnostics.recentStates.clear();
            diagnostics.reportedReasons.clear();
            diagnostics.firstFrameMs = null;
            diagnostics.lastSampleTime = 0;
            diagnostics.sampleGapMs = 0;

            DiagnosticsCallbacks state = diagnostics.callbacks;
            // Codec and decoder init time are carried over from the callbacks when present.
            // Otherwise they become "unknown" and -1.
            diagnostics.codec = state != null ? state.codec : "unknown";
            DiagnosticsCallbacks callbacks = diagnostics.callbacks;
            diagnostics.decoderInitMs = callbacks != null ? callbacks.decoderInitMs : -1;
            diagnostics.surface = "unknown";

            diagnostics.renderedFrames = 0;
            diagnostics.droppedFrames = 0;
            diagnostics.maxConsecutiveDrops = 0;
            diagnostics.rebufferCount = 0;
            diagnostics.wasBuffering = false;
            diagnostics.audioUnderruns = 0;
            diagnostics.httpCode = 0;
            diagnostics.playerErrorCode = "none";
            diagnostics.loadErrorCount = 0;
            diagnostics.loadTimeMs = 0;
            diagnostics.loadBytes = 0;
            diagnostics.rangeOffset = 0;
            diagnostics.frameOffsetUs = 0;
            diagnostics.bandwidthKbps = 0;

            String async = diagnostics.asyncEnabled ? "true" : "false";

            StringBuilder sb = new StringBuilder();
            sb.append("run=");
            sb.append(diagnostics.runId);
            sb.append(" event=start async=");
            sb.append(async);

            // Emits a line such as "run=<id> event=start async=false" under the VIDEO_DIAG tag.
            Log.i("VIDEO_DIAG", sb.toString());
        }
        PreloadStateMonitor state = ActiveTaskTracker.registry.get(player);
        if (state != null) {
            // The flag is set before updatePreloadState, so the monitor recomputes with the player
            // treated as buffering.
            state.wasBuffering = true;
            state.updatePreloadState();
        }

        // The player counts as active, so network poster fetches give way to it.
        NetworkVideoPosterCoordinator.instance.addPlayer(player);

        // A player outside the pool sets the index to -1, which makes nextPlayer return the first
        // pooled player.
        currentIndex = players.indexOf(player);
    }

    public static final MediaItem buildMediaItem(String playbackUrl) {
        playbackUrl.getClass();
        if (playbackUrl.equals("network")) {
            playbackUrl = "smb://network";
        }

        Uri uri = Uri.parse(playbackUrl);
        Uri configuration = uri;


        return new MediaItem.Builder().setMediaId("").setUri(configuration).build();
    }

    public static final MediaSource createDefaultSource(VideoActivity activity, AccountLoader player, String playbackUrl) {
        return VideoPreloadHelper.createVideoSource(activity, player, playbackUrl);
    }

    /**
     * Rotates through the pool. With 3 players, index 1 gives player 2, while index 2 or -1 gives
     * player 0. An empty pool makes get(0) throw IndexOutOfBoundsException.
     */
    public static final ExoPlayer nextPlayer() {
        var target = currentIndex;
        ArrayList list = players;
        if (target < list.size() - 1) {

            Object nextInPool = list.get(currentIndex + 1);
            nextInPool.getClass();
            return (ExoPlayer) nextInPool;

        } else {
            Object firstInPool = list.get(0);
            firstInPool.getClass();
            return (ExoPlayer) firstInPool;
        }
    }

    /**
     * Levels 5 and above drop all preload state. Lower levels do nothing.
     */
    public static final void onMemoryLevel(int level) {
        if (level >= 5) {
            VideoPreloadHelper.resetPreloadState();
        }
    }

    /**
     * Returns -1 for a destroyed owner without registering anything. Otherwise it adds the shared
     * observer and ensures a player holder exists. It then reads startTime within the same lock
     * hold as getOrCreatePlayerHolder.
     */
    public static final long getStartTime(BaseActivity owner) {
        VideoPreloadHelper.checkMainThread();
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return -1L;
        } else {
            VideoPreloadHelper.checkMainThread();
            owner.getLifecycle().addObserver(lifecycleObserver);


            synchronized (lock) {
                VideoPreloadHelper.getOrCreatePlayerHolder(owner);
                return startTime;
            }
        }
    }

    public static long startTime;

    /**
     * The context is only null-checked. Initialization consists of releasing everything
     * VideoPreloadHelper holds.
     */
    public static final void initialize(Context context) {
        context.getClass();
        VideoPreloadHelper.releaseAll();
    }


    public static final Object trackLock = new Object();

    /**
     * Preload state is reset before the cache is released. The field is nulled even when it was
     * already null.
     */
    public static final void releaseOutputSurface() {
        VideoPreloadHelper.resetPreloadState();
        synchronized (trackLock) {
            if (outputSurface != null) {
                SimpleCache surface = outputSurface;

                surface.release();
            }
            outputSurface = null;
        }
    }

    /**
     * Players are detached while holding lock, but released only after the lock is dropped. The
     * lock is therefore held just for the list change.
     */
    public static final void releaseSessions(VideoActivity activity, ExoPlayer exoplayer) {
        exoplayer.getClass();
        VideoPreloadHelper.checkMainThread();
        List sessions;
        synchronized (lock) {
            sessions = VideoPreloadHelper.detachPlayers(exoplayer);
        }

        Iterator iterator = sessions.iterator();

        while(iterator.hasNext()) {
            ExoPlayer sessionPlayer = (ExoPlayer)iterator.next();
            VideoPreloadHelper.releasePlayer(sessionPlayer);
        }

    }


    /**
     * The parameter shadows the static primaryMediaItem, so the preload session cancelled is the
     * one passed in, not the static slot.
     */
    public static final void retainForPreload(PreloadMediaSource primaryMediaItem) {
        primaryMediaItem.getClass();

        synchronized(lock) {
            VideoPreloadHelper.cancelPreloadSession(primaryMediaItem);
        }
    }

    /**
     * A null player, or a player with no registered sink, is a no-op. Otherwise the flag is set on
     * the sink under playerLock.
     */
    public static final void setPlayerFlag(ExoPlayer player, boolean bypassSilence) {
        if (player != null) {
            synchronized(playerLock) {
                ForwardingAudioSink silence = playerFlags.get(player);
                if (silence != null) {
                    silence.bypassSilence = bypassSilence;
                }

            }
        }
    }
}
