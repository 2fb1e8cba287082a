/*
 * Interface for a sink that takes buffers and frames through handleInputBuffer and queueFrame and
 * produces output through renderOutput onto an Android Surface. Setters configure the surface,
 * effects, speed, scale, security and frame-metadata listener, and start, stop and reset control
 * its life cycle.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public interface FrameSink {
    void clear();

    void flushAll();

    boolean flushOutput(boolean z);

    void flushPending();

    Surface getSurface();

    boolean handleInputBuffer(long j, BufferInfo bufferInfo);

    void join();

    boolean isEnded();

    boolean isFrameAcceptable(FormatColorInfo formatColorInfo);

    boolean isReady();

    void queueFrame(FormatColorInfo formatColorInfo, long j, int i, List list);

    /**
     * Declared to throw FrameSinkException, so callers must handle a failed render.
     */
    void renderOutput(long j, long j2) throws FrameSinkException;

    void reset();

    void setEffects(List list);

    void setFrameMetadataListener(FrameMetadataListener frameMetadataListener);

    void setOutputSurface(Surface surface, SurfaceSpec surfaceSpec);

    void setPlaybackSpeed(int i);

    void setScale(float f);

    void setSecure(boolean z);

    void setStreamAllowed(boolean z);

    void setStreamTimestamp(long j);

    void setVideoSize(DispatchWrapper dispatchWrapper);

    void start();

    void stop();
}
