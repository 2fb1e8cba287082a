/*
 * A stroked spinner drawable whose painting is delegated to an AnimationLayer. The layer is a
 * StoppedAnimation in power-saver mode and a SpinnerAnimator otherwise. The constructor calls
 * updateAnimation, so a layer exists before start, stop or draw use it. start re-checks power
 * mode, starts the layer and sets running. draw paints only while running, and stop clears running
 * and stops the layer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;

public final class SpinnerDrawable extends Drawable implements Animatable {
   public final SpinnerSpec spec;
   public final RectF bounds = new RectF();
   public final Paint paint;
   public final PowerManager powerManager;
   public boolean running;
   public AnimationLayer animation;

   public SpinnerDrawable(PowerManager powerManager, SpinnerSpec spec) {
      this.spec = spec;
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(spec.strokeWidth);
      this.paint.setStrokeCap(spec.roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
      // Starts with the first spec color, so spec.colors must hold at least one entry or this
      // throws.
      this.paint.setColor(spec.colors[0]);
      this.powerManager = powerManager;
      this.updateAnimation();
   }

   @Override
   public final void draw(Canvas canvas) {
      if (this.running) {
         this.animation.draw(canvas, this.paint);
      }
   }

   public final void updateAnimation() {
      // Stays false if the query throws, so a failing PowerManager yields the animated spinner.
      boolean powerSaverModeEnabled = false;

      try {
         powerSaverModeEnabled = this.powerManager.isPowerSaveMode();
      } catch (Exception e) {
      }

      AnimationLayer currentAnimation = this.animation;
      // The layer is replaced only when its kind must change. In power saver an existing
      // StoppedAnimation is kept. Outside it an existing SpinnerAnimator is kept, and only a null
      // or stopped layer is swapped, with the old layer stopped first.
      if (powerSaverModeEnabled) {
         if (currentAnimation != null && currentAnimation instanceof StoppedAnimation) {
            return;
         }

         if (currentAnimation != null) {
            currentAnimation.stop();
         }

         this.animation = new StoppedAnimation(this);
      } else {
         if (currentAnimation == null || currentAnimation instanceof StoppedAnimation) {
            if (currentAnimation != null) {
               currentAnimation.stop();
            }

            this.animation = new SpinnerAnimator(this, this.spec);
         }
      }
   }

   public final void stopIfDetached() {
      // With no callback, nothing hosts the drawable, so the animation is stopped; it is
      // invalidated in both cases.
      if (this.getCallback() == null) {
         this.stop();
      }

      this.invalidateSelf();
   }

   @Override
   public final int getOpacity() {
      // This is PixelFormat.TRANSLUCENT, since the stroke leaves most of the bounds transparent.
      return -3;
   }

   @Override
   public final boolean isRunning() {
      return this.running;
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      super.onBoundsChange(bounds);
      // Insets by half the stroke plus 0.5 so the stroke stays inside the bounds. For example,
      // bounds 0..100 with strokeWidth 8 give 4.5..95.5.
      float halfStroke = this.spec.strokeWidth / 2.0F;
      this.bounds.left = (float)bounds.left + halfStroke + 0.5F;
      this.bounds.right = (float)bounds.right - halfStroke - 0.5F;
      this.bounds.top = (float)bounds.top + halfStroke + 0.5F;
      this.bounds.bottom = (float)bounds.bottom - halfStroke - 0.5F;
   }

   @Override
   public final void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
   }

   @Override
   public final void start() {
      // Re-checks power mode first, so a change since the last start picks the right layer before
      // it is started.
      this.updateAnimation();
      this.animation.start();
      this.running = true;
      this.invalidateSelf();
   }

   @Override
   public final void stop() {
      this.running = false;
      this.animation.stop();
      this.invalidateSelf();
   }
}
