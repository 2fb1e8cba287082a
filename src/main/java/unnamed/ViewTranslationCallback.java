/*
 * Keeps a view visually in place while window insets animate, then slides it to its new position.
 * onPrepare records the view's screen y before the layout change, and onStart measures it
 * afterwards and offsets the view by the difference. onProgress interpolates between that offset
 * and 0 using the IME animation's fraction, and onEnd clears the offset.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewTranslationCallback extends InsetsAnimationCallback {
    public final int[] location;
    public final View view;
    public int startY;
    public int translationY;

    public ViewTranslationCallback(View view) {
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        this.startY = iArr[1];
    }

    @Override
    public final InsetsCompat onProgress(InsetsCompat insetsCompat, List list) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) list) {
            // only follow the animation of the IME inset type (8)
            if ((animation.impl.typeMask() & 8) != 0) {
                this.view.setTranslationY(Interpolation.lerp(animation.impl.interpolatedFraction(), this.translationY, 0));
                break;
            }
        }
        return insetsCompat;
    }

    @Override
    public final AnalyticsState onStart(InsetsAnimation animation, AnalyticsState analyticsState) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        int i = iArr[1];
        // For example, startY 1500 and a new y of 1100 give translationY 400, which draws the view
        // back at 1500 until progress updates move it.
        int i2 = this.startY - i;
        this.translationY = i2;
        view.setTranslationY(i2);
        return analyticsState;
    }
}
