/*
 * Fans out camera-motion and video-frame callbacks to up to two listeners of each kind: one set
 * directly by message and a pending pair taken from a SurfaceTextureHolder. onEvent is the only
 * code here that changes the targets, and each callback reads the current ones at call time. Each
 * callback calls the pending listener first, then the direct one, and skips whichever is null.
 */
package unnamed;

import android.media.MediaFormat;

public final class CompositeVideoListener implements FrameMetadataListener, CameraMotionListener, EventListener
{
    /**
     * Set only by onEvent type 8. It stays set until another type-8 message arrives, and a null
     * message clears it.
     */
    public CameraMotionListener motionListener;
    public FrameMetadataListener frameListener;
    /**
     * Set together with pendingFrameListener by onEvent type 10000, and cleared together with it.
     */
    public CameraMotionListener pendingMotionListener;
    public FrameMetadataListener pendingFrameListener;

    public CompositeVideoListener() {
    }

    @Override // CameraMotionListener
    public final void onCameraMotion(long timeUs, float[] rotation) {
        // Reading the field into a local once means the null check and the call use the same
        // reference, even if onEvent replaces the field between them.
        final CameraMotionListener pendingMotionListener = this.pendingMotionListener;
        if (pendingMotionListener != null) {
            pendingMotionListener.onCameraMotion(timeUs, rotation);
        }
        final CameraMotionListener motionListener = this.motionListener;
        if (motionListener != null) {
            motionListener.onCameraMotion(timeUs, rotation);
        }
    }

    @Override // CameraMotionListener
    public final void onCameraMotionReset() {
        final CameraMotionListener pendingMotionListener = this.pendingMotionListener;
        if (pendingMotionListener != null) {
            pendingMotionListener.onCameraMotionReset();
        }
        final CameraMotionListener motionListener = this.motionListener;
        if (motionListener != null) {
            motionListener.onCameraMotionReset();
        }
    }

    @Override // FrameMetadataListener
    public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, FormatColorInfo formatColorInfo, MediaFormat mediaFormat) {
        final FrameMetadataListener pendingFrameListener = this.pendingFrameListener;
        if (pendingFrameListener != null) {
            pendingFrameListener.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, formatColorInfo, mediaFormat);
        }
        final FrameMetadataListener frameListener = this.frameListener;
        if (frameListener != null) {
            frameListener.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, formatColorInfo, mediaFormat);
        }
    }

    @Override // EventListener
    public final void onEvent(int messageType, Object message) {
        // Any type other than 7, 8 or 10000 is ignored. Type 8 stores the motion listener and
        // returns without touching the frame or pending listeners.
        if (messageType != 7 && messageType != 10000) {
            if (messageType == 8) {
                // The cast throws ClassCastException if a non-null message is not a
                // CameraMotionListener.
                this.motionListener = (CameraMotionListener) message;
            }
            return;
        }

        if (messageType == 10000) {
            // A null holder clears both pending listeners at once, so neither keeps receiving
            // callbacks.
            if (message == null) {
                this.pendingFrameListener = null;
                this.pendingMotionListener = null;
            } else {
                final SurfaceTextureHolder holder = (SurfaceTextureHolder) message;
                this.pendingFrameListener = holder.getVideoFrameMetadataListener();
                this.pendingMotionListener = holder.getCameraMotionListener();
            }
        } else {
            // Only type 7 reaches this branch, because types 8 and 10000 were handled above.
            this.frameListener = (FrameMetadataListener) message;
        }
    }
}
