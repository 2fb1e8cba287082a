/*
 * Adapts the media3 DefaultRenderersFactory. Audio output goes through a ForwardingAudioSink
 * wrapped around the default sink. Video playback uses a single SafeOutputSurfaceRenderer instead
 * of the default video renderers.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.bravazo.sharedlibrary.SafeOutputSurfaceRenderer;

import java.util.ArrayList;

public final class VideoRenderersFactory extends DefaultRenderersFactory {
    /**
     * Holds the sink from the latest buildAudioSink call and stays null until that method runs.
     */
    public ForwardingAudioSink wrappedFactory;

    public VideoRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        AudioSink baseSink = super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams);
        return this.wrappedFactory = new ForwardingAudioSink(baseSink);
    }

    @Override
    public final void buildVideoRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, Handler handler,
                                          VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        // super is not called, so this is the only renderer added to the list. It reuses the
        // factory's codec adapter factory along with the given codec selector, fallback flag,
        // handler and listener.
        out.add(new SafeOutputSurfaceRenderer(context, enableDecoderFallback, handler, eventListener, getCodecAdapterFactory(), mediaCodecSelector));
    }
}
