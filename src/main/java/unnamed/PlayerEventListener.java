/*
 * Receives callbacks from the renderers, the text and metadata outputs, and SurfaceHolder or
 * TextureView surfaces, and applies them all to one ExoPlayerImpl. Most decoder, codec and format
 * callbacks are forwarded unchanged to the player's analytics collector. A few also update cached
 * player fields, such as the audio format, decoder counters, cues, playback parameters or
 * skip-silence flag, before telling listeners under a numeric event code. Surface callbacks attach
 * or detach the video surface and report its size, with zero by zero meaning no surface.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class PlayerEventListener implements VideoEventListener, AudioRendererEventListener, CueOutput, MetadataOutput, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final ExoPlayerImpl player;

    public PlayerEventListener(ExoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onDrmInitData(DrmInitData drmInitData) {
        // Sent at once under event code 27, the same code used for cue groups.
        this.player.listeners.sendEvent(27, new TabDialogListener(drmInitData, (byte) 18));
    }

    @Override
    public final void onPrimaryEvent(ListenerEvent event) {
        this.player.primaryEventTarget.dispatch(event);
    }

    @Override
    public final void onSecondaryEvent(ListenerEvent event) {
        this.player.secondaryEventTarget.dispatch(event);
    }

    @Override
    public final void onMetadata(ProcessResult processResult) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        ListenerSet listenerSet = exoPlayerImpl.listeners;
        // The builder starts from the current static metadata, so each entry adds to or overwrites
        // what is already there.
        MediaMetadataBuilder builder = exoPlayerImpl.staticMetadata.buildUpon();
        int i = 0;
        while (true) {
            Metadata[] entries = processResult.entries;
            if (i >= entries.length) {
                break;
            }
            entries[i].populate(builder);
            i++;
        }
        exoPlayerImpl.staticMetadata = new MediaMetadata(builder);
        MediaMetadata mediaMetadata = exoPlayerImpl.buildUpdatedMediaMetadata();
        // The merged metadata is rebuilt from the new static value, and event 14 is queued only
        // when it differs from the last published value.
        if (!mediaMetadata.equals(exoPlayerImpl.mediaMetadata)) {
            exoPlayerImpl.mediaMetadata = mediaMetadata;
            listenerSet.queueEvent(14, new TabDialogListener(this, (byte) 16));
        }
        // Event 28 carrying the raw metadata is queued every time; the single flushEvents call
        // then delivers whatever was queued.
        listenerSet.queueEvent(28, new TabDialogListener(processResult, (byte) 17));
        listenerSet.flushEvents();
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // The new parameters are cached on the player before listeners are told under code 25.
        exoPlayerImpl.playbackParameters = playbackParameters;
        exoPlayerImpl.listeners.sendEvent(25, new PlaybackParametersEvent(playbackParameters));
    }

    @Override
    public final void onAudioDecoderReleased(String decoderName) {
        this.player.analyticsCollector.onAudioDecoderReleased(decoderName);
    }

    @Override
    public final void onDroppedFrames(int count, long elapsedMs) {
        this.player.analyticsCollector.onDroppedFrames(count, elapsedMs);
    }

    @Override
    public final void onAudioTrackInitialized(AudioTrackConfig config) {
        this.player.analyticsCollector.onAudioTrackInitialized(config);
    }

    @Override
    public final void onAudioDisabled(DecoderCounters decoderCounters) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        exoPlayerImpl.analyticsCollector.onAudioDisabled(decoderCounters);
        // Clearing the format and counters on disable keeps earlier values from lasting past the
        // disabled audio renderer.
        exoPlayerImpl.audioInputFormat = null;
        exoPlayerImpl.audioDecoderCounters = null;
    }

    @Override
    public final void onAudioEnabled(DecoderCounters decoderCounters) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // The counters are stored before analytics is told, the reverse of the disable order.
        exoPlayerImpl.audioDecoderCounters = decoderCounters;
        exoPlayerImpl.analyticsCollector.onAudioEnabled(decoderCounters);
    }

    @Override
    public final void onStreamTypeChanged(int streamType) {
        StreamVolumeController controller = this.player.streamVolumeController;
        StreamTypeChange change = new StreamTypeChange(streamType);
        // Must run on the controller's handler thread; checkState fails otherwise.
        Checks.checkState(Looper.myLooper() == ((HandlerHolder) controller.handlerHolder).handler.getLooper());
        // pendingUpdates is raised before the task carrying the new stream type is posted.
        controller.pendingUpdates++;
        controller.post(new TaggedTask(controller, change, (byte) 8));
        Integer currentValue = (Integer) controller.currentValue;
        controller.applyStreamType(streamType);
    }

    @Override
    public final void onVideoEnabled(DecoderCounters decoderCounters) {
        this.player.analyticsCollector.onVideoEnabled(decoderCounters);
    }

    @Override
    public final void onVideoDecoderReleased(String decoderName) {
        this.player.analyticsCollector.onVideoDecoderReleased(decoderName);
    }

    @Override
    public final void onAudioTrackReleased(AudioTrackConfig config) {
        this.player.analyticsCollector.onAudioTrackReleased(config);
    }

    @Override
    public final void onCueGroup(CueGroup cueGroup) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // The cue group is stored before event 27 is sent.
        exoPlayerImpl.cueGroup = cueGroup;
        exoPlayerImpl.listeners.sendEvent(27, new TabDialogListener(cueGroup, (byte) 15));
    }

    @Override
    public final void onVideoFrameProcessingOffset(int frameCount, long offset) {
        this.player.analyticsCollector.onVideoFrameProcessingOffset(frameCount, offset);
    }

    @Override
    public final void onVideoInputFormatChanged(FormatColorInfo format, AudioFormat evaluation) {
        this.player.analyticsCollector.onVideoInputFormatChanged(format, evaluation);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is built from the texture, set as the video output and recorded in
        // ownedSurface, then the size is reported.
        Surface surface = new Surface(surfaceTexture);
        ExoPlayerImpl exoPlayerImpl = this.player;
        exoPlayerImpl.setVideoSurface(surface);
        exoPlayerImpl.ownedSurface = surface;
        exoPlayerImpl.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        exoPlayerImpl.setVideoSurface(null);
        exoPlayerImpl.onSurfaceSizeChanged(0, 0);
        // Returning true tells TextureView it may release the SurfaceTexture, since the player no
        // longer renders to it.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // A repeated value is ignored, so event 23 fires only on a real change.
        if (exoPlayerImpl.skipSilenceEnabled == enabled) {
            return;
        }
        exoPlayerImpl.skipSilenceEnabled = enabled;
        exoPlayerImpl.listeners.sendEvent(23, new BooleanEvent((byte) 1, enabled));
    }

    @Override
    public final void onAudioSinkError(Exception exception) {
        this.player.analyticsCollector.onAudioSinkError(exception);
    }

    @Override
    public final void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        this.player.analyticsCollector.onAudioPositionAdvancing(playoutStartSystemTimeMs);
    }

    @Override
    public final void onAudioInputFormatChanged(FormatColorInfo format, AudioFormat evaluation) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // The format is cached on the player before analytics is told.
        exoPlayerImpl.audioInputFormat = format;
        exoPlayerImpl.analyticsCollector.onAudioInputFormatChanged(format, evaluation);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.player.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        // Holder callbacks only change the video output when the holder's surface is marked as the
        // output.
        if (exoPlayerImpl.surfaceHolderSurfaceIsVideoOutput) {
            exoPlayerImpl.setVideoSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        if (exoPlayerImpl.surfaceHolderSurfaceIsVideoOutput) {
            exoPlayerImpl.setVideoSurface(null);
        }
        // The size is reset to zero on destroy even when the surface was not the output.
        exoPlayerImpl.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onAudioCodecError(Exception exception) {
        this.player.analyticsCollector.onAudioCodecError(exception);
    }

    @Override
    public final void onVideoCodecError(Exception exception) {
        this.player.analyticsCollector.onVideoCodecError(exception);
    }

    @Override
    public final void onRenderedFirstFrame(long renderTimeMs, Object output) {
        ExoPlayerImpl exoPlayerImpl = this.player;
        exoPlayerImpl.analyticsCollector.onRenderedFirstFrame(renderTimeMs, output);
        // Analytics gets every first-frame report, but listeners get event 26 only when the frame
        // went to the output that is currently set.
        if (exoPlayerImpl.videoOutput == output) {
            exoPlayerImpl.listeners.sendEvent(26, new SimpleEvent((byte) 21));
        }
    }

    @Override
    public final void onAudioDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName) {
        this.player.analyticsCollector.onAudioDecoderInitialized(initializedTimestampMs, initializationDurationMs, decoderName);
    }

    @Override
    public final void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.player.analyticsCollector.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public final void onVideoDisabled(DecoderCounters decoderCounters) {
        this.player.analyticsCollector.onVideoDisabled(decoderCounters);
    }

    @Override
    public final void onVideoDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName) {
        this.player.analyticsCollector.onVideoDecoderInitialized(initializedTimestampMs, initializationDurationMs, decoderName);
    }
}
