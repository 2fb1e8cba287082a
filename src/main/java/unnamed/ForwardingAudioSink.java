package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.audio.AudioSink;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;

import java.util.Set;

/**
 * The player's audio sink: forwards everything to the default sink (Media3's ForwardingAudioSink
 * does that), except that while bypassSilence is set it refuses Dolby formats, so the player
 * picks another audio track or plays the video silent instead of passing Dolby through.
 */
public final class ForwardingAudioSink extends androidx.media3.exoplayer.audio.ForwardingAudioSink {
    public final AudioSink delegate;
    public volatile boolean bypassSilence;

    @Override
    public final boolean supportsFormat(Format format) {
        if (this.bypassSilence) {
            Set knownKeys = VideoPlaybackHelper.knownKeys;
            if (VideoPreloadHelper.isDolbyAudio(format)) {
                return false;
            }
        }

        return this.delegate.getFormatSupport(format) != 0;
    }

    @Override
    public final int getFormatSupport(Format format) {
        if (bypassSilence) {
            Set knownKeys = VideoPlaybackHelper.knownKeys;
            if (VideoPreloadHelper.isDolbyAudio(format)) {
                return 0;
            }
        }
        return this.delegate.getFormatSupport(format);
    }

    public ForwardingAudioSink(AudioSink delegate) {
        super(delegate);
        this.delegate = delegate;
    }
}
