package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravazo.skyfolio.VideoActivity;

/**
 * Long press on the video player's view: a press held still for the long-press timeout arms
 * DispatchTask3 kind 0, which pauses a playing video (with haptic feedback) and cancels the touch
 * for touchListener. Every touch goes on to touchListener (e.g. the player's swipe gestures);
 * once the long press has fired, the rest of that touch is consumed here.
 */
public final class VideoTouchHandler implements View.OnTouchListener {
    public final VideoActivity activity;
    public final View.OnTouchListener touchListener;
    public final DispatchTask3 longPressTask = new DispatchTask3(this, (byte) 0);
    public View view;
    public boolean armed;
    public boolean longPressed;
    public float downX;
    public float downY;

    public VideoTouchHandler(VideoActivity activity, View.OnTouchListener touchListener) {
        this.activity = activity;
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                view = v;
                downX = event.getX();
                downY = event.getY();
                longPressed = false;
                armed = true;
                v.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moving further than the touch slop makes it a swipe, not a long press.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (armed && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    cancel();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        if (longPressed) {
            return true;
        }
        return touchListener != null && touchListener.onTouch(v, event);
    }

    /** Disarms the pending long press. */
    public void cancel() {
        armed = false;
        if (view != null) {
            view.removeCallbacks(longPressTask);
        }
    }
}
