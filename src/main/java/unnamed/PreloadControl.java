package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.bravazo.sharedlibrary.PreloadBandwidthGate;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadSourceType;

/**
 * Steers one video preload: it prepares and selects tracks at once, then loads until the
 * preload duration for its source type is buffered, which marks its slot ready. When a player
 * takes the source over, its bandwidth gate opens for good, so reads no longer wait for the
 * players' buffers.
 */
public final class PreloadControl implements PreloadMediaSource.PreloadControl {
    public final PreloadBandwidthGate gate;
    public final DataSource.Factory smbFactory;
    public final VideoPreloadSourceType sourceType;
    public final byte kind;

    public PreloadControl(PreloadBandwidthGate gate, DataSource.Factory smbFactory, VideoPreloadSourceType sourceType, byte kind) {
        this.gate = gate;
        this.smbFactory = smbFactory;
        this.sourceType = sourceType;
        this.kind = kind;
    }

    @Override
    public boolean onSourcePrepared(PreloadMediaSource mediaSource) {
        return true;
    }

    @Override
    public boolean onTracksSelected(PreloadMediaSource mediaSource) {
        return true;
    }

    @Override
    public boolean onContinueLoadingRequested(PreloadMediaSource mediaSource, long bufferedPositionUs) {
        if (bufferedPositionUs < Preloader.getPreloadDurationUsForConnection(this.sourceType)) {
            return true;
        }
        markReady(mediaSource);
        return false;
    }

    @Override
    public void onUsedByPlayer(PreloadMediaSource mediaSource) {
        this.gate.allowPlayback();
    }

    @Override
    public void onLoadedToTheEndOfSource(PreloadMediaSource mediaSource) {
        markReady(mediaSource);
    }

    private static void markReady(PreloadMediaSource mediaSource) {
        synchronized (VideoPlaybackHelper.lock) {
            if (VideoPlaybackHelper.primaryMediaItem == mediaSource) {
                VideoPlaybackHelper.primaryReady = true;
            } else if (VideoPlaybackHelper.secondaryMediaItem == mediaSource) {
                VideoPlaybackHelper.secondaryReady = true;
            }
        }
    }
}
