/*
 * Fades the refresh layout's progress indicator by interpolating its alpha from startAlpha to
 * endAlpha over the animation.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProgressAlphaAnimation extends Animation {
   public final SwipeRefreshLayout refreshLayout;
   public final int startAlpha;
   public final short endAlpha;

   public ProgressAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
      this.refreshLayout = layout;
      this.startAlpha = startAlpha;
      this.endAlpha = (short)endAlpha;
   }

   @Override
   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      // Linear blend truncated toward zero: start 76 and end 255 at time 0.5 give 0.5 * 179 + 76 =
      // 165.5, which is set as 165.
      this.refreshLayout.mProgress.setAlpha((int)(interpolatedTime * (float)(this.endAlpha - this.startAlpha) + (float)this.startAlpha));
   }
}
