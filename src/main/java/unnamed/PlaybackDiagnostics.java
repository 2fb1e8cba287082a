/*
 * Watches an ExoPlayer as a listener and samples its state into PlaybackSnapshot objects. From
 * those samples it detects startup stalls, rebuffering, position and video stalls, scheduler
 * delays and frame drops, and reports them to the log, Crashlytics and Firebase Analytics.
 * onEvents calls captureSnapshot and posts sampleRunnable 500 ms ahead on the player's application
 * looper while playback is active. captureSnapshot updates counters, history and StallTracker
 * timers, then passes findings to reportIssue, which filters them by a per-instance reason set and
 * the static ReportLimiter. The active flag gates the handlers, and logEnd writes a summary,
 * clears that flag and bumps sessionGeneration.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.CrashlyticsReporter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class PlaybackDiagnostics implements Player.Listener {
    /**
     * Shared by every instance. In total at most 3 severe and 8 other reports get through, and a
     * reason is held back for 60,000 ms after it last passed. reportIssue locks on it because it
     * is static.
     */
    public static final ReportLimiter reportLimiter = new ReportLimiter((byte) 11);
    /**
     * Keyed by object identity rather than equals.
     */
    public static final IdentityHashMap<ExoPlayer, PlaybackDiagnostics> instances = new IdentityHashMap<>();
    public int loadErrorCount;
    public long loadTimeMs;
    public long loadBytes;
    public long rangeOffset;
    public long frameOffsetUs;
    public long bandwidthKbps;
    /**
     * logEnd bumps this when a session ends, and runOnLooper hands the value it read to the
     * DiagnosticsEvent it posts. It is volatile so a read off the looper thread sees the latest
     * increment.
     */
    public volatile int sessionGeneration;
    /**
     * Gates runOnLooper, logEnd, reportIssue, isPlaybackActive, onEvents and onPlayerError; logEnd
     * sets it false.
     */
    public boolean active;
    public long startTimeMs;
    /**
     * Null until a first frame has been seen. captureSnapshot treats null as no first frame, which
     * arms the startup-stall check and keeps rebuffers from being counted.
     */
    public Long firstFrameMs;
    /**
     * elapsedRealtime of the previous captureSnapshot call, 0 before the first one.
     */
    public long lastSampleTime;
    public long sampleGapMs;
    /**
     * Set while onEvents has a sampleRunnable post pending, so only one post is queued at a time.
     */
    public boolean checkScheduled;
    /**
     * Together with droppedFrames, a fallback count used only when the player has no video decoder
     * counters.
     */
    public int renderedFrames;
    public int droppedFrames;
    /**
     * Highest consecutive-drop count seen across snapshots; captureSnapshot only ever raises it.
     */
    public int maxConsecutiveDrops;
    /**
     * Counts entries into buffering after the first frame, detected by comparing successive
     * snapshots.
     */
    public int rebufferCount;
    /**
     * Buffering state of the previous snapshot, used to detect the moment buffering starts.
     */
    public boolean wasBuffering;
    public int audioUnderruns;
    public int httpCode;
    public final ExoPlayer player;
    public final DiagnosticsCallbacks callbacks;
    public final boolean asyncEnabled;
    public final Handler handler;
    public String runId;
    public StallTracker stallTracker;
    /**
     * The last 12 compact sample lines from captureSnapshot, oldest first, sent with each
     * Crashlytics report.
     */
    public final ArrayDeque recentStates;
    /**
     * Reasons this instance has already passed to the limiter. A reason is added before the
     * limiter check, so one the limiter rejects is not tried again by this instance.
     */
    public final HashSet reportedReasons;
    public String codec;
    public long decoderInitMs;
    public String surface;
    /**
     * Name of the last player error code, set by onPlayerError and sent as the error field.
     */
    public String playerErrorCode;
    public final DispatchTask3 sampleRunnable;

    public PlaybackDiagnostics(ExoPlayer player, DiagnosticsCallbacks callbacks, boolean asyncEnabled) {
        this.player = player;
        this.callbacks = callbacks;
        this.asyncEnabled = asyncEnabled;
        // All posting goes to the player's application looper, the same looper runOnLooper
        // compares the current thread against.
        this.handler = new Handler(player.getApplicationLooper());
        // Starts empty; every log line and report carries it as run.
        this.runId = "";
        this.stallTracker = new StallTracker(0L);
        this.recentStates = new ArrayDeque<>();
        this.reportedReasons = new HashSet<>();
        this.codec = "unknown";
        // Starts at -1 and is printed as is in problem reports until set.
        this.decoderInitMs = -1L;
        this.surface = "unknown";
        this.playerErrorCode = "none";
        // The Runnable that onEvents posts 500 ms ahead while playback is active; its body lives
        // in DispatchTask3.
        this.sampleRunnable = new DispatchTask3(this, (byte) 1);
    }

    /**
     * Like the other empty overrides in this class, this callback is ignored; the diagnostics
     * react through onEvents, the positional onPositionDiscontinuity and onPlayerError.
     */
    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    /**
     * Runs action with this instance on the handler's looper. When already on that thread it runs
     * directly, but only while active; otherwise it is posted as a DiagnosticsEvent.
     */
    public final void runOnLooper(Function1 action) {
        // Read before posting, so the posted event carries the generation current at the call even
        // if logEnd bumps it before the event runs.
        int generation = this.sessionGeneration;
        Looper current = Looper.myLooper();
        Looper handlerLooper = this.handler.getLooper();
        if (AppUtils.equalsNullable(current, handlerLooper)) {
            if (this.active) {
                action.invoke(this);
            }

        } else {
            this.handler.post(new DiagnosticsEvent(this, generation, action, (byte) 8));
        }
    }

    /**
     * Writes an end line for the session and deactivates it. The pending sampleRunnable is removed
     * and checkScheduled is reset even when the session is already inactive, so no queued sample
     * outlives the session.
     */
    public final void logEnd(String reason) {
        this.handler.removeCallbacks(this.sampleRunnable);
        this.checkScheduled = false;
        if (this.active) {
            ExoPlayer exoPlayer = this.player;
            DecoderCounters counters = exoPlayer.getVideoDecoderCounters();
            if (counters != null) {
                // Refreshes the counters so the rendered and dropped counts read below are
                // current.
                counters.ensureUpdated();
            }

            String run = this.runId;
            // Session length in ms on the elapsedRealtime clock, which this class uses for all
            // timestamps.
            long elapsed = SystemClock.elapsedRealtime() - this.startTimeMs;
            int rendered;
            // Decoder counters take priority over the fallback fields whenever the player has
            // them.
            if (counters != null) {
                rendered = counters.renderedOutputBufferCount;
            } else {
                rendered = this.renderedFrames;
            }

            int dropped;
            if (counters != null) {
                dropped = counters.droppedBufferCount;
            } else {
                dropped = this.droppedFrames;
            }

            int maxConsecutive = this.maxConsecutiveDrops;
            Long firstFrame = this.firstFrameMs;
            int rebuffers = this.rebufferCount;
            boolean async = this.asyncEnabled;
            String surfaceName = this.surface;
            StringBuilder builder = new StringBuilder();
            builder.append("run=");
            builder.append(run);
            builder.append(" event=end reason=");
            builder.append(reason);
            builder.append(" elapsedMs=");
            builder.append(elapsed);
            builder.append(" rendered=");
            builder.append(rendered);
            builder.append(" dropped=");
            builder.append(dropped);
            builder.append(" maxConsecutive=");
            builder.append(maxConsecutive);
            builder.append(" firstFrameMs=");
            builder.append(firstFrame);
            builder.append(" rebuffers=");
            builder.append(rebuffers);
            builder.append(" async=");
            builder.append(async);
            builder.append(" surface=");
            builder.append(surfaceName);
            Log.i("VIDEO_DIAG", builder.toString());
            // Together these close the session: later callbacks see active as false, and
            // generations captured before this point no longer match.
            this.active = false;
            ++this.sessionGeneration;
        }
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onIsLoadingChanged(boolean loading) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    /**
     * Logs and sends one finding along with the snapshot it came from, after filtering by reason
     * and by the shared limiter; it does nothing while inactive.
     */
    public final void reportIssue(VideoPlaybackFinding finding, PlaybackSnapshot snapshot) {
        if (this.active) {
            // A repeated reason stops here, before it can use up the shared limiter's quotas.
            if (!this.reportedReasons.add(finding.reason)) {
                return;
            }

            ReportLimiter limiter = reportLimiter;
            String kind = finding.reason;
            boolean severe = finding.severe;
            long timestamp = snapshot.timestampMs;
            // The check and the update happen under one lock, so two instances cannot both take
            // the last slot. Example: a non-severe scheduler_delay passes from one instance at
            // timestamp 100,000. The same reason from another instance is dropped at 130,000
            // (30,000 < 60,000) and passes at 170,000 if fewer than 8 non-severe reports have gone
            // out.
            synchronized (limiter) {
                // The caps apply to totals held in the static limiter across all instances: once 3
                // severe reports have passed, every later severe finding stops here.
                if (severe && limiter.severeReportCount >= 3 || !severe && limiter.reportCount >= 8) {
                    return;
                }

                Long lastReport = (Long) ((HashMap) limiter.lastReportTimes).get(kind);
                if (lastReport != null && timestamp - lastReport < 60000L) {
                    return;
                }

                ((HashMap) limiter.lastReportTimes).put(kind, timestamp);
                // A quota is charged only after both checks pass, so rejected findings cost
                // nothing.
                if (severe) {
                    ++limiter.severeReportCount;
                } else {
                    ++limiter.reportCount;
                }
            }

            ExoPlayer formatPlayer = this.player;
            Format videoFormat = formatPlayer.getVideoFormat();
            MediaItem mediaItem = this.player.getCurrentMediaItem();
            MediaItem.LocalConfiguration configuration;
            Uri uri;
            String scheme;
            // A missing media item, local configuration or URI anywhere along this chain leaves
            // the scheme null.
            if (mediaItem != null && (configuration = mediaItem.localConfiguration) != null && (uri = configuration.uri) != null) {
                scheme = uri.getScheme();
            } else {
                scheme = null;
            }

            String source;
            // The null check is needed because a switch on a null String throws; a missing scheme
            // counts as local. Example: an https URI maps to http and a content URI to local.
            if (scheme != null) {
                switch (scheme) {
                    case "smb":
                        source = "smb";
                        break;
                    case "file":
                        source = "local";
                        break;
                    case "http":
                        source = "http";
                        break;
                    case "https":
                        source = "http";
                        break;
                    case "content":
                        source = "local";
                        break;
                    default:
                        source = "other";
                        break;
                }
            } else {
                source = "local";
            }

            Runtime runtime = Runtime.getRuntime();
            Bundle bundle = new Bundle();
            bundle.putString("reason", finding.reason);
            bundle.putString("run", this.runId);
            // These fields come from the snapshot, so they match the moment the finding was
            // detected; format, state and memory fields are read now.
            bundle.putLong("elapsed_ms", snapshot.timestampMs - this.startTimeMs);
            bundle.putLong("position_ms", snapshot.positionMs);
            bundle.putLong("buffer_ms", snapshot.bufferedMs);
            bundle.putLong("issue_ms", finding.durationMs);
            bundle.putLong("rendered", (long) snapshot.renderedFrames);
            bundle.putLong("dropped", (long) snapshot.droppedFrames);
            bundle.putLong("max_consecutive", (long) this.maxConsecutiveDrops);
            // -1 marks values that could not be read: width, height and fps when there is no video
            // format, and threads when the task directory cannot be listed.
            long missing = -1L;
            long value;
            if (videoFormat != null) {
                value = (long) videoFormat.width;
            } else {
                value = -1L;
            }

            bundle.putLong("width", value);
            boolean hasFormat;
            if (videoFormat != null) {
                hasFormat = true;
            } else {
                hasFormat = false;
            }

            if (hasFormat) {
                value = (long) videoFormat.height;
            } else {
                value = -1L;
            }

            bundle.putLong("height", value);
            double fps;
            if (videoFormat != null) {
                fps = (double) videoFormat.frameRate;
            } else {
                fps = -1.0D;
            }

            bundle.putDouble("fps", fps);
            bundle.putString("codec", this.codec);
            bundle.putString("source", source);
            // Booleans go into the bundle as 1 or 0 longs.
            long asyncFlag;
            if (this.asyncEnabled) {
                asyncFlag = 1L;
            } else {
                asyncFlag = 0L;
            }

            bundle.putLong("async_enabled", asyncFlag);
            bundle.putString("surface", this.surface);
            bundle.putLong("state", (long) this.player.getPlaybackState());
            ExoPlayer loadingPlayer = this.player;
            boolean loading = loadingPlayer.isLoading();
            if (loading) {
                value = 1L;
            } else {
                value = 0L;
            }

            bundle.putLong("loading", value);
            bundle.putLong("bandwidth_kbps", this.bandwidthKbps);
            bundle.putLong("http_code", (long) this.httpCode);
            bundle.putString("error", StringUtils.truncate(80, this.playerErrorCode));
            // Used Java heap in whole MiB, by integer division: with 200 MiB total and 50 MiB free
            // this gives 150.
            bundle.putLong("heap_mb", (runtime.totalMemory() - runtime.freeMemory()) / 1048576L);
            // Each entry under /proc/self/task is one thread of this process; File.list returns
            // null if the directory cannot be read.
            File taskDir = new File("/proc/self/task");
            String[] tasks = taskDir.list();
            if (tasks != null) {
                value = (long) tasks.length;
            } else {
                value = missing;
            }

            bundle.putLong("threads", value);
            bundle.putLong("sample_gap_ms", this.sampleGapMs);
            bundle.putLong("rebuffer_count", (long) this.rebufferCount);
            Set<String> keys = bundle.keySet();
            // Builds the summary from every bundle key in the bundle's iteration order, separated
            // by spaces, with BundleEntryFormatter rendering each entry from the bundle.
            String summary = CollectionUtils.joinToString(CollectionUtils.copyToList((Iterable) keys), " ", null, null, new BundleEntryFormatter(bundle, (byte) 1), 30);
            Long firstFrame = this.firstFrameMs;
            long decoderInit = this.decoderInitMs;
            long frameOffset = this.frameOffsetUs;
            int underruns = this.audioUnderruns;
            int loadErrors = this.loadErrorCount;
            long loadMs = this.loadTimeMs;
            long bytesLoaded = this.loadBytes;
            long offset = this.rangeOffset;
            long nativeHeap = Debug.getNativeHeapAllocatedSize();
            long maxHeap = runtime.maxMemory();
            float speed = this.player.getPlaybackParameters().speed;
            // These extra fields go only into the log line and the Crashlytics details, not into
            // the analytics bundle.
            StringBuilder detailsBuilder = new StringBuilder(summary);
            detailsBuilder.append(" firstFrameMs=");
            detailsBuilder.append(firstFrame);
            detailsBuilder.append(" decoderInitMs=");
            detailsBuilder.append(decoderInit);
            detailsBuilder.append(" frameOffsetUs=");
            detailsBuilder.append(frameOffset);
            detailsBuilder.append(" audioUnderruns=");
            detailsBuilder.append(underruns);
            detailsBuilder.append(" loadErrors=");
            detailsBuilder.append(loadErrors);
            detailsBuilder.append(" loadMs=");
            detailsBuilder.append(loadMs);
            detailsBuilder.append(" loadBytes=");
            detailsBuilder.append(bytesLoaded);
            detailsBuilder.append(" rangeOffset=");
            detailsBuilder.append(offset);
            detailsBuilder.append(" nativeMb=");
            detailsBuilder.append(nativeHeap / 1048576L);
            detailsBuilder.append(" heapMaxMb=");
            detailsBuilder.append(maxHeap / 1048576L);
            detailsBuilder.append(" speed=");
            detailsBuilder.append(speed);
            String details = detailsBuilder.toString();
            StringBuilder problemBuilder = new StringBuilder();
            problemBuilder.append("event=problem ");
            problemBuilder.append(details);
            Log.i("VIDEO_DIAG", problemBuilder.toString());
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;

            try {
                boolean receiptsEnabled = ReceiptFlags.enabled;
                // The recent sample history is joined with semicolons, so the report shows the
                // samples leading up to the finding.
                CrashlyticsReporter.logVideoProblem(finding.reason, details, CollectionUtils.joinToString(this.recentStates, ";", null, null, null, 62), finding.severe);
                // Analytics is fetched lazily and cached in AnalyticsHolder; if it is still null,
                // the event is skipped without an error.
                if (AnalyticsHolder.analytics == null) {
                    AnalyticsHolder.analytics = AnalyticsHelper.getAnalytics();
                }

                Logger6.log("Google Event video_playback_problem");
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                if (analytics != null) {
                    analytics.logEvent("video_playback_problem", bundle);
                    return;
                }
            } catch (Exception exception) {
                StringBuilder warning = new StringBuilder();
                warning.append("Unable to report video diagnostics: ");
                warning.append(exception.getClass().getSimpleName());
                Log.w("VIDEO_DIAG", warning.toString());
                return;
            }
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int reason) {
    }

    /**
     * True only for an active session whose player wants to play and is buffering (state 2) or
     * ready (state 3); these are the only states in which onEvents keeps a sample scheduled.
     */
    public final boolean isPlaybackActive() {
        if (this.active) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer.getPlayWhenReady()) {
                int state = exoPlayer.getPlaybackState();
                if (state == 2) {
                    return true;
                }

                state = exoPlayer.getPlaybackState();
                return state == 3;
            }
        }

        return false;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    /**
     * Takes one sample of the player, updates session counters and history, and runs the
     * StallTracker checks against the previous sample. It reports any findings and then returns
     * the new snapshot. It does not check active itself; reportIssue drops findings while
     * inactive.
     */
    public final PlaybackSnapshot captureSnapshot() {
        long now = SystemClock.elapsedRealtime();
        ExoPlayer exoPlayer = this.player;
        DecoderCounters counters = exoPlayer.getVideoDecoderCounters();
        if (counters != null) {
            counters.ensureUpdated();
        }

        int rendered;
        if (counters != null) {
            rendered = counters.renderedOutputBufferCount;
        } else {
            rendered = this.renderedFrames;
        }

        int dropped;
        if (counters != null) {
            dropped = counters.droppedBufferCount;
        } else {
            dropped = this.droppedFrames;
        }

        int consecutiveDrops;
        if (counters != null) {
            consecutiveDrops = counters.maxConsecutiveDroppedBufferCount;
        } else {
            consecutiveDrops = 0;
        }

        // Keeps the largest value seen so far, so a smaller later reading does not lower it.
        this.maxConsecutiveDrops = Math.max(this.maxConsecutiveDrops, consecutiveDrops);
        long lastSample = this.lastSampleTime;
        long gap;
        // The first sample has no gap. Example: samples at 10,000 and 10,520 ms give a gap of 520.
        if (lastSample == 0L) {
            gap = 0L;
        } else {
            gap = now - lastSample;
        }

        this.sampleGapMs = gap;
        this.lastSampleTime = now;
        long bufferedPosition = this.player.getBufferedPosition();
        long position = this.player.getCurrentPosition();
        long bufferedDuration = this.player.getTotalBufferedDuration();
        boolean playing = this.player.getPlayWhenReady();
        int playbackState = this.player.getPlaybackState();
        boolean ready = true;
        if (playbackState != 3) {
            ready = false;
        }

        boolean buffering;
        if (this.player.getPlaybackState() == 2) {
            buffering = true;
        } else {
            buffering = false;
        }

        boolean repeating;
        // Repeat mode 0 is off; any other repeat mode disables the stall checks below.
        if (this.player.getRepeatMode() != 0) {
            repeating = true;
        } else {
            repeating = false;
        }

        // Without any track information the media is assumed to carry video
        boolean hasVideo;
        if (!this.player.getCurrentTracks().getGroups().isEmpty()) {
            List tracks = this.player.getCurrentTracks().getGroups();
            boolean found = false;
            for (int index = 0; index < tracks.size(); index++) {
                // Track type 2 is video in media3.
                if (((Tracks.Group) tracks.get(index)).getType() == 2) {
                    found = true;
                    break;
                }
            }

            if (found) {
                hasVideo = true;
            } else {
                hasVideo = false;
            }
        } else {
            hasVideo = true;
        }

        boolean firstFrameShown;
        if (this.firstFrameMs != null) {
            firstFrameShown = true;
        } else {
            firstFrameShown = false;
        }

        boolean nearEnd;
        // True when less than a second of media is buffered ahead of the playhead. Example: a
        // buffered position of 45,300 and a position of 44,800 give 500 < 1000, so this is true. A
        // buffered position of 0 never counts.
        if (bufferedPosition > 0L && bufferedPosition - this.player.getCurrentPosition() < 1000L) {
            nearEnd = true;
        } else {
            nearEnd = false;
        }

        PlaybackSnapshot snapshot = new PlaybackSnapshot(now, position, bufferedDuration, rendered, dropped, playing, ready, buffering, repeating, hasVideo, firstFrameShown, nearEnd);
        // Counts only the transition into buffering, and only after a first frame. Startup
        // buffering therefore counts zero times, and one long rebuffer counts once.
        if (buffering && !this.wasBuffering && firstFrameShown) {
            ++this.rebufferCount;
        }

        this.wasBuffering = buffering;
        // History line fields: t is elapsed ms, p position, b buffered duration, r rendered, d
        // dropped, s playback state, l loading, play the play-when-ready flag, and gap the time
        // since the last sample.
        long elapsed = now - this.startTimeMs;
        int currentState = this.player.getPlaybackState();
        ExoPlayer loadingPlayer = this.player;
        boolean loading = loadingPlayer.isLoading();
        long sampleGap = this.sampleGapMs;
        StringBuilder entryBuilder = new StringBuilder();
        entryBuilder.append("t=");
        entryBuilder.append(elapsed);
        entryBuilder.append(",p=");
        entryBuilder.append(position);
        entryBuilder.append(",b=");
        entryBuilder.append(bufferedDuration);
        entryBuilder.append(",r=");
        entryBuilder.append(rendered);
        entryBuilder.append(",d=");
        entryBuilder.append(dropped);
        entryBuilder.append(",s=");
        entryBuilder.append(currentState);
        entryBuilder.append(",l=");
        entryBuilder.append(loading);
        entryBuilder.append(",play=");
        entryBuilder.append(playing);
        entryBuilder.append(",gap=");
        entryBuilder.append(sampleGap);
        String entry = entryBuilder.toString();
        // Drops the oldest entry first, so the history holds at most 12 lines.
        if (this.recentStates.size() == 12) {
            this.recentStates.removeFirst();
        }

        this.recentStates.addLast(entry);
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        StallTracker tracker = this.stallTracker;
        ArrayList findings = new ArrayList<>(2);
        // The stored previous sample is swapped out before the checks, so they compare this sample
        // with the one before it.
        PlaybackSnapshot previous = (PlaybackSnapshot) tracker.lastSnapshot;
        tracker.lastSnapshot = snapshot;
        // Stall checks run only while play is wanted, repeat is off and the playhead is not near
        // the buffer's end. Otherwise every timer and baseline is cleared, so a later resume
        // starts fresh.
        if (playing && !repeating && !nearEnd) {
            // Startup stall: video is expected but no first frame has appeared while the player is
            // ready or buffering. Example: the timer starts at 5,000 ms, and if the player is
            // still stuck at 15,200 ms this gives a severe finding of 10,200 ms. Later samples
            // recreate the finding until reportIssue's reason filter stops it.
            if (hasVideo && !firstFrameShown && (ready || buffering)) {
                Long startupStart = (Long) tracker.startupStartMs;
                long start;
                if (startupStart != null) {
                    start = startupStart;
                } else {
                    tracker.startupStartMs = now;
                    start = now;
                }

                long duration = now - start;
                if (duration >= 10000L) {
                    findings.add(new VideoPlaybackFinding(duration, "startup_stall", true));
                }
            } else {
                tracker.startupStartMs = null;
            }

            // Rebuffer: buffering after the first frame, reported once it has lasted 3,000 ms.
            if (buffering && firstFrameShown) {
                Long rebufferStart = (Long) tracker.rebufferStartMs;
                long start;
                if (rebufferStart != null) {
                    start = rebufferStart;
                } else {
                    tracker.rebufferStartMs = now;
                    start = now;
                }

                long duration = now - start;
                if (duration >= 3000L) {
                    findings.add(new VideoPlaybackFinding(duration, "rebuffer", true));
                }
            } else {
                tracker.rebufferStartMs = null;
            }

            // The position, video, delay and frame-drop checks need two consecutive samples that
            // are both ready and both pass the play conditions; otherwise the else branch re-arms
            // the timers at this sample.
            if (playing && !repeating && ready && !nearEnd && previous != null && previous.isPlaying
                    && !previous.isRepeating && previous.isReady && !previous.nearEnd) {
                // Any movement of the playhead restarts the position-stall timer.
                if (position != previous.positionMs) {
                    tracker.positionStartMs = now;
                }

                // A change in rendered frames restarts the video-stall timer and records the
                // playhead at that moment.
                if (rendered != previous.renderedFrames) {
                    tracker.videoStartMs = now;
                    tracker.videoStartPositionMs = position;
                }

                long positionStall = now - tracker.positionStartMs;
                // A position stall takes precedence; the video-stall check runs only when the
                // playhead is moving.
                if (positionStall >= 3000L) {
                    findings.add(new VideoPlaybackFinding(positionStall, "position_stall", true));
                } else if (hasVideo && firstFrameShown) {
                    long videoStall = now - tracker.videoStartMs;
                    // Video stall: no new rendered frame for 2,000 ms while the playhead has moved
                    // at least 500 ms. Example: the last frame change was at 20,000 ms with
                    // position 8,000. At 22,100 ms with position 10,000 this gives 2,100 ms
                    // without frames and 2,000 ms of progress, so it reports.
                    if (videoStall >= 2000L && position - tracker.videoStartPositionMs >= 500L) {
                        findings.add(new VideoPlaybackFinding(videoStall, "video_stall", true));
                    }
                }

                // Time between this sample and the previous one; 2,000 ms or more is a non-severe
                // finding.
                long schedulerDelay = now - previous.timestampMs;
                if (schedulerDelay >= 2000L) {
                    findings.add(new VideoPlaybackFinding(schedulerDelay, "scheduler_delay", false));
                }

                PlaybackSnapshot baseline = (PlaybackSnapshot) tracker.frameDropBaseline;
                // The first qualifying sample becomes the frame-drop baseline, so the window below
                // is 0 on that call.
                if (baseline == null) {
                    tracker.frameDropBaseline = snapshot;
                    baseline = snapshot;
                }

                long window = now - baseline.timestampMs;
                if (window >= 1000L) {
                    int droppedDelta = dropped - baseline.droppedFrames;
                    int renderedDelta = rendered - baseline.renderedFrames;
                    // Example: 12 drops and 90 renders in the window give 120 >= 102, so it
                    // reports; 12 drops with 120 renders give 120 < 132, so it does not. A
                    // negative rendered delta skips the check.
                    if (hasVideo && droppedDelta >= 10 && renderedDelta >= 0) {
                        long drops = droppedDelta;
                        // at least a tenth of the frames in the window were dropped
                        if (10L * drops >= renderedDelta + drops) {
                            findings.add(new VideoPlaybackFinding(window, "frame_drops", false));
                        }
                    }

                    // The baseline moves forward once the window reaches a second, whether or not
                    // drops were reported, so each window is judged separately.
                    tracker.frameDropBaseline = snapshot;
                }
            } else {
                // Re-arming here means the stall timers only count from the first of two
                // consecutive qualifying samples.
                tracker.videoStartMs = tracker.positionStartMs = now;
                tracker.videoStartPositionMs = position;
                tracker.frameDropBaseline = snapshot;
            }
        } else {
            // Clearing the stored previous sample sends the next qualifying sample into the re-arm
            // branch.
            tracker.lastSnapshot = null;
            tracker.rebufferStartMs = null;
            tracker.startupStartMs = null;
            tracker.frameDropBaseline = null;
        }

        int count = findings.size();
        int index = 0;
        // Findings are reported in the order the checks added them, each against this snapshot.
        while (index < count) {
            Object finding = findings.get(index);
            index++;
            this.reportIssue((VideoPlaybackFinding) finding, snapshot);
        }

        return snapshot;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onEvents(Player eventSource, Player.Events events) {
        if (this.active) {
            // Event codes 1, 3, 4, 5 and 6 are media3's media item transition, loading, playback
            // state, play-when-ready and suppression reason changes.
            if (events.containsAny(4, 5, 6, 3, 1)) {
                this.captureSnapshot();
            }

            // State 4 is ended. logEnd clears active, so isPlaybackActive below returns false and
            // any pending sample is cancelled.
            if (eventSource.getPlaybackState() == 4) {
                this.logEnd("ended");
            }

            boolean playbackActive = this.isPlaybackActive();
            // If play is not wanted, or the player is neither buffering nor ready, any pending
            // sample is cancelled, so nothing runs while paused, idle or ended.
            if (!playbackActive) {
                this.handler.removeCallbacks(this.sampleRunnable);
                this.checkScheduled = false;
                return;
            }

            // checkScheduled keeps a second post from being queued while one is pending; the
            // branch above and logEnd clear it.
            if (!this.checkScheduled) {
                this.checkScheduled = true;
                this.handler.postDelayed(this.sampleRunnable, 500L);
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        StallTracker tracker = this.stallTracker;
        tracker.lastSnapshot = null;
        tracker.rebufferStartMs = null;
        tracker.startupStartMs = null;
        tracker.frameDropBaseline = null;
    }

    @Override
    public final void onCues(CueGroup cues) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
    }

    /**
     * Records the error's name and reports a severe player_error finding with zero duration, using
     * a fresh snapshot; captureSnapshot may report other findings before it.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        if (this.active) {
            String errorName;
            // Names follow the media3 PlaybackException error codes. Codes of 1,000,000 and up are
            // grouped as custom, and any other unlisted code as invalid.
            switch (error.errorCode) {
                case -110:
                    errorName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                    break;
                case -109:
                    errorName = "ERROR_CODE_END_OF_PLAYLIST";
                    break;
                case -108:
                    errorName = "ERROR_CODE_SETUP_REQUIRED";
                    break;
                case -107:
                    errorName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                    break;
                case -106:
                    errorName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                    break;
                case -105:
                    errorName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                    break;
                case -104:
                    errorName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                    break;
                case -103:
                    errorName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                    break;
                case -102:
                    errorName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                    break;
                case -100:
                    errorName = "ERROR_CODE_DISCONNECTED";
                    break;
                case -6:
                    errorName = "ERROR_CODE_NOT_SUPPORTED";
                    break;
                case -4:
                    errorName = "ERROR_CODE_PERMISSION_DENIED";
                    break;
                case -3:
                    errorName = "ERROR_CODE_BAD_VALUE";
                    break;
                case -2:
                    errorName = "ERROR_CODE_INVALID_STATE";
                    break;
                case 1000:
                    errorName = "ERROR_CODE_UNSPECIFIED";
                    break;
                case 1001:
                    errorName = "ERROR_CODE_REMOTE_ERROR";
                    break;
                case 1002:
                    errorName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                    break;
                case 1003:
                    errorName = "ERROR_CODE_TIMEOUT";
                    break;
                case 1004:
                    errorName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                    break;
                case 2000:
                    errorName = "ERROR_CODE_IO_UNSPECIFIED";
                    break;
                case 2001:
                    errorName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                    break;
                case 2002:
                    errorName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                    break;
                case 2003:
                    errorName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                    break;
                case 2004:
                    errorName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                    break;
                case 2005:
                    errorName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                    break;
                case 2006:
                    errorName = "ERROR_CODE_IO_NO_PERMISSION";
                    break;
                case 2007:
                    errorName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                    break;
                case 2008:
                    errorName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                    break;
                case 3001:
                    errorName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                    break;
                case 3002:
                    errorName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                    break;
                case 3003:
                    errorName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                    break;
                case 3004:
                    errorName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                    break;
                case 4001:
                    errorName = "ERROR_CODE_DECODER_INIT_FAILED";
                    break;
                case 4002:
                    errorName = "ERROR_CODE_DECODER_QUERY_FAILED";
                    break;
                case 4003:
                    errorName = "ERROR_CODE_DECODING_FAILED";
                    break;
                case 4004:
                    errorName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                    break;
                case 4005:
                    errorName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                    break;
                case 4006:
                    errorName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                    break;
                case 5001:
                    errorName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                    break;
                case 5002:
                    errorName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                    break;
                case 5003:
                    errorName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                    break;
                case 5004:
                    errorName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                    break;
                case 6000:
                    errorName = "ERROR_CODE_DRM_UNSPECIFIED";
                    break;
                case 6001:
                    errorName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                    break;
                case 6002:
                    errorName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                    break;
                case 6003:
                    errorName = "ERROR_CODE_DRM_CONTENT_ERROR";
                    break;
                case 6004:
                    errorName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                    break;
                case 6005:
                    errorName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                    break;
                case 6006:
                    errorName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                    break;
                case 6007:
                    errorName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                    break;
                case 6008:
                    errorName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                    break;
                case 7000:
                    errorName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                    break;
                case 7001:
                    errorName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                    break;
                default:
                    if (error.errorCode >= 1000000) {
                        errorName = "custom error code";
                    } else {
                        errorName = "invalid error code";
                    }
            }

            // Stored before reporting, so the error field of this report and of later ones carries
            // the name.
            this.playerErrorCode = errorName;
            VideoPlaybackFinding finding = new VideoPlaybackFinding(0L, "player_error", true);
            PlaybackSnapshot snapshot = this.captureSnapshot();
            this.reportIssue(finding, snapshot);
        }
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands result) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onCues(List<Cue> items) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata metadata) {
    }

    /**
     * Another ignored callback; loading state reaches the reports only through what
     * captureSnapshot and reportIssue read from the player.
     */
    @Override
    public final void onLoadingChanged(boolean muted) {
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
    }
}
