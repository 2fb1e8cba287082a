package unnamed;

import android.os.SystemClock;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * The player's analytics collector: besides the usual collection it feeds the player's
 * PlaybackDiagnostics (set by ExoPlayerBinder.attach) with what only analytics events tell: the
 * video decoder and its init time, bandwidth, rendered and dropped frames, frame offsets and
 * audio underruns. Codec and decoder-init time are kept here too, so a new diagnostics run on the
 * same player starts with them.
 */
public final class DiagnosticsCallbacks extends DefaultAnalyticsCollector implements AnalyticsListener {
    public PlaybackDiagnostics diagnostics;
    public String codec = "unknown";
    public long decoderInitMs = -1L;

    public DiagnosticsCallbacks() {
        super(Clock.DEFAULT);
        addListener(this);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.codec = decoderName;
        this.decoderInitMs = initializationDurationMs;
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null) {
            diagnostics.codec = decoderName;
            diagnostics.decoderInitMs = initializationDurationMs;
        }
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null) {
            diagnostics.runOnLooper(new PhotoIndexTask(bitrateEstimate, (byte) 6));
        }
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null) {
            diagnostics.runOnLooper(new PhotoIndexTask(elapsedSinceLastFeedMs, (byte) 7));
        }
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null && diagnostics.active && diagnostics.firstFrameMs == null) {
            diagnostics.firstFrameMs = SystemClock.elapsedRealtime() - diagnostics.startTimeMs;
        }
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null) {
            diagnostics.droppedFrames += droppedFrames;
        }
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics != null && frameCount > 0) {
            diagnostics.runOnLooper(new TimeScaleFunction(totalProcessingOffsetUs, frameCount));
        }
    }
}
