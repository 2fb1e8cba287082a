package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 (the code-built settings screens): after a layout change the screen is rebuilt when the
 * wide layout (TV or tablet, or a large touch screen in landscape) no longer matches the one it
 * was built with, which wideNow answers.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Activity activity;
    public final Function0 wideNow;
    public final byte kind;

    public LayoutChangeListener(Activity activity, Function0 wideNow, byte kind) {
        this.activity = activity;
        this.wideNow = wideNow;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.kind != 0 || (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop)) {
            return;
        }
        boolean wide = MultiModeHelper.isTvOrTablet(this.activity) || MultiModeHelper.isLargeTouchDevice(this.activity)
                && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!Boolean.valueOf(wide).equals(this.wideNow.invoke()) && !this.activity.isFinishing()) {
            this.activity.recreate();
        }
    }
}
