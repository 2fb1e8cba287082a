package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A bitmap of a list row drawn over the list (in its View.getOverlay()) while the row is gone:
 * it fades from full to endAlpha and moves down by deltaY over duration, is then removed, and
 * listener runs. Stands in for mediarouter's OverlayListView overlays, which are not public.
 */
public final class OverlayObject {
    public final BitmapDrawable bitmap;
    public final Rect from;
    public float endAlpha = 1.0f;
    public int deltaY;
    public long duration;
    public Interpolator interpolator;
    public Runnable listener;

    public OverlayObject(BitmapDrawable bitmap, Rect from) {
        this.bitmap = bitmap;
        this.from = from;
    }

    public final void start(final View list) {
        bitmap.setBounds(from);
        list.getOverlay().add(bitmap);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                int top = from.top + (int) (deltaY * fraction);
                bitmap.setAlpha((int) (255 * (1.0f + (endAlpha - 1.0f) * fraction)));
                bitmap.setBounds(from.left, top, from.right, top + from.height());
                list.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                list.getOverlay().remove(bitmap);
                if (listener != null) {
                    listener.run();
                }
            }
        });
        animator.start();
    }
}
