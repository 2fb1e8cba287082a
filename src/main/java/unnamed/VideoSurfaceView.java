/*
 * A GLSurfaceView that draws decoded video frames through a FrameRenderer using an OpenGL ES 2
 * context, which is kept when the view pauses. Rendering happens only on request. setOutputBuffer
 * places a frame in the renderer's single pending slot and asks for a draw only when the slot was
 * empty.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoSurfaceView extends GLSurfaceView implements OutputBufferRenderer {
    public static final int renderMode;
    public final FrameRenderer renderer;

    static {
        renderMode = 0;
    }

    public VideoSurfaceView(Context context) {
        super(context, null);
        // The renderer is created first because setRenderer needs it, and the context version must
        // be set before setRenderer is called.
        this.renderer = new FrameRenderer(this);
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this.renderer);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only when requestRender is called.
        setRenderMode(0);
    }

    @Deprecated
    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public void setOutputBuffer(FrameBuffer frameBuffer) {
        FrameRenderer frameRenderer = this.renderer;
        // getAndSet swaps the new frame in atomically; a draw is requested only if no frame was
        // pending, and a frame that was still pending goes to Guard.fail().
        if (frameRenderer.pendingBuffer.getAndSet(frameBuffer) == null) {
            frameRenderer.surfaceView.requestRender();
        } else {
            Guard.fail();
        }
    }
}
