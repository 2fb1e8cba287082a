package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 (the code-built settings screens): after a layout change the screen is rebuilt when the
 * wide layout (TV or tablet, or a large touch screen in landscape) no longer matches the one it
 * was built with, which wideNow answers.
 * Kind 1 (the video player's controls): a change of the watched view's size has the controls
 * arranged again (runnable, posted on anchor).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Activity activity;
    public final Function0 wideNow;
    public final byte kind;
    public final View anchor;
    public final Runnable runnable;

    public LayoutChangeListener(Activity activity, Function0 wideNow, byte kind) {
        this.activity = activity;
        this.wideNow = wideNow;
        this.kind = kind;
        this.anchor = null;
        this.runnable = null;
    }

    public LayoutChangeListener(View anchor, Runnable runnable, byte kind) {
        this.activity = null;
        this.wideNow = null;
        this.kind = kind;
        this.anchor = anchor;
        this.runnable = runnable;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        if (this.kind == 1) {
            this.anchor.post(this.runnable);
            return;
        }
        boolean wide = MultiModeHelper.isTvOrTablet(this.activity) || MultiModeHelper.isLargeTouchDevice(this.activity)
                && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!Boolean.valueOf(wide).equals(this.wideNow.invoke()) && !this.activity.isFinishing()) {
            this.activity.recreate();
        }
    }
}
