/*
 * An ImageView that passes its own animation start and end callbacks to an optional
 * Animation.AnimationListener, together with the animation currently attached to the view, and
 * that recolours a ShapeDrawable background instead of replacing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimationImageView extends ImageView {
   /**
    * Optional; while null, the start and end hooks run only the superclass behaviour.
    */
   public Animation.AnimationListener animationListener;

   public AnimationImageView(Context context) {
      super(context);
   }

   @Override
   public final void onAnimationEnd() {
      super.onAnimationEnd();
      if(this.animationListener != null) {
         Animation.AnimationListener listener = this.animationListener;
         Animation animation = this.getAnimation();
         listener.onAnimationEnd(animation);
      }

   }

   @Override
   public final void onAnimationStart() {
      super.onAnimationStart();
      if(this.animationListener != null) {
         Animation.AnimationListener listener = this.animationListener;
         Animation animation = this.getAnimation();
         listener.onAnimationStart(animation);
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void setBackgroundColor(int color) {
      // Only a ShapeDrawable background is recoloured in place; any other background, or none,
      // leaves the call with no effect, because the superclass method is not called.
      if(this.getBackground() instanceof ShapeDrawable) {
         Paint paint = ((ShapeDrawable)this.getBackground()).getPaint();
         paint.setColor(color);
      }
   }
}
