package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Kind 0: the web view that plays an animated picture on a gallery page hands key presses on to
 * the gallery screen, so the remote and keyboard keep paging and controlling the slideshow.
 * Kind 2: likewise for the media controller of a video played in place on a gallery slide
 * (VideoSlideHandler).
 */
public final class KeyListener implements View.OnKeyListener {
    public final SlideImageLoadTask task;
    public final byte kind;
    public VideoSlideHandler handler;

    public KeyListener(SlideImageLoadTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    public KeyListener(VideoSlideHandler handler, byte kind) {
        this.task = null;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (handler != null) {
            return onVideoController(keyCode, event);
        }
        if (kind != 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        return task.activity.onKeyDown(keyCode, event);
    }

    private boolean onVideoController(int keyCode, KeyEvent event) {
        if (kind != 2 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        return handler.activity.onKeyDown(keyCode, event);
    }
}
