package unnamed;

import java.util.TimerTask;

/**
 * A timer task whose kind and host say what it does. On a ZoomImageView, kind 0 (after snapBack)
 * and kind 1 (after zoomAt) end the short settle time during which gestures stay with the zoomed
 * image (GestureListener reads timerScheduled).
 */
public final class SnapTimerTask extends TimerTask {
    public final Object host;
    public final byte kind;

    public SnapTimerTask(ZoomImageView host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof ZoomImageView) {
            onZoomImageView((ZoomImageView) host);
        }
    }

    private void onZoomImageView(ZoomImageView view) {
        if (kind == 0 || kind == 1) {
            view.timerScheduled = false;
        }
    }
}
