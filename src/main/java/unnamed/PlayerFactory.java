/*
 * Builds a session's parts in one call and packs them into SessionParts: the shared bandwidth
 * meter, a track selector initialised against that meter, renderer capabilities from the given
 * factory, the given load control and a newly started playback thread.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/** Builds the parts a player session shares, with its own playback thread. */
public final class PlayerFactory {
    private PlayerFactory() {
    }

    public static SessionParts create(Context context, RenderersFactory renderersFactory, LoadControl loadControl) {
        // A singleton, so every session built here shares one meter.
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // The preload track selections never change, so invalidation has nothing to do.
        trackSelector.init(() -> { }, bandwidthMeter);
        // Each call creates a new thread at audio priority; it is started before being returned,
        // and nothing in this class stops it.
        HandlerThread playbackThread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
        playbackThread.start();
        return new SessionParts(trackSelector, bandwidthMeter,
                new DefaultRendererCapabilitiesList.Factory(renderersFactory).createRendererCapabilitiesList(),
                loadControl, playbackThread);
    }
}
