/*
 * Bundles the playback components of one session so they are built once and released together. The
 * constructor reads the renderer capabilities array and the looper from their sources straight
 * away. close() tears down the track selector, the capabilities list and the playback thread.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererCapabilitiesList;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * What the players and preloads of one session share: track selector, bandwidth meter, renderer
 * capabilities, load control and the playback thread. close() releases them.
 */
public final class SessionParts {
    public final TrackSelector trackSelector;
    public final BandwidthMeter bandwidthMeter;
    public final RendererCapabilities[] rendererCapabilities;
    public final LoadControl loadControl;
    public final Looper playbackLooper;
    private final RendererCapabilitiesList capabilitiesList;
    private final HandlerThread playbackThread;

    public SessionParts(TrackSelector trackSelector, BandwidthMeter bandwidthMeter, RendererCapabilitiesList capabilitiesList,
                        LoadControl loadControl, HandlerThread playbackThread) {
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
        this.capabilitiesList = capabilitiesList;
        this.rendererCapabilities = capabilitiesList.getRendererCapabilities();
        this.loadControl = loadControl;
        this.playbackThread = playbackThread;
        // HandlerThread.getLooper returns null unless the thread has been started, so the thread
        // must be running before this constructor is called.
        this.playbackLooper = playbackThread.getLooper();
    }

    /**
     * quitSafely goes last so that messages already queued on the playback thread run before its
     * looper stops. The bandwidth meter and the load control are not released here.
     */
    public void close() {
        trackSelector.release();
        capabilitiesList.release();
        playbackThread.quitSafely();
    }
}
