/*
 * Animation driving a SwipeRefreshLayout. Mode 0 moves the spinner circle toward its resting
 * offset while shrinking the progress arrow, and any other mode delegates each frame to
 * moveToStart.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    public final byte animationMode;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout refreshLayout, byte animationMode) {
        super();
        this.animationMode = animationMode;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (this.animationMode) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
                int endTarget = swipeRefreshLayout.mSpinnerOffsetEnd - Math.abs(swipeRefreshLayout.mOriginalOffsetTop);
                // Linear interpolation from mFrom to endTarget: with mFrom 0, mSpinnerOffsetEnd
                // 120 and mOriginalOffsetTop -40, endTarget is 80 and at time 0.5 the top is 40.
                int targetTop = swipeRefreshLayout.mFrom + (int) ((float) (endTarget - swipeRefreshLayout.mFrom) * interpolatedTime);
                // The offset is taken relative to the circle's current top, because
                // setTargetOffsetTopAndBottom shifts by a delta.
                int offset = targetTop - swipeRefreshLayout.mCircleView.getTop();
                swipeRefreshLayout.setTargetOffsetTopAndBottom(offset);
                ProgressDrawable progressDrawable = swipeRefreshLayout.mProgress;
                // Arrow scale falls from 1 to 0 over the animation.
                float f = 1.0f - interpolatedTime;
                DrawableState state = progressDrawable.ring;
                if (f != state.arrowScale) {
                    state.arrowScale = f;
                }
                progressDrawable.invalidateSelf();
                break;
            default:
                this.refreshLayout.moveToStart(interpolatedTime);
        }
    }
}
