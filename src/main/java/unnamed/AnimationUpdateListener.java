/*
 * Applies a ValueAnimator's float value to a target picked by the type byte. Type 0 drives the
 * progress of a bottom sheet's rounded background drawable; any other type fades an AlphaTarget's
 * two layers together.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte type;
    public final Object target;

    public AnimationUpdateListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                RoundedBackgroundDrawable roundedBackgroundDrawable = ((BottomSheetBehavior) target).i;
                if (roundedBackgroundDrawable != null) {
                    DrawableState drawableState = roundedBackgroundDrawable.state;
                    // Equal progress skips the redraw; a change marks both the fill and stroke
                    // paths dirty so they are rebuilt before invalidateSelf draws.
                    if (drawableState.progress != floatValue) {
                        drawableState.progress = floatValue;
                        roundedBackgroundDrawable.pathDirty = true;
                        roundedBackgroundDrawable.strokePathDirty = true;
                        roundedBackgroundDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            default:
                AlphaTarget alphaTarget = (AlphaTarget) target;
                // Scales the value to an 8-bit alpha: 0.5 gives (int)(255 * 0.5) = 127. Both
                // layers get the same alpha, then the host view is redrawn.
                int alpha = (int) (((float) 255) * ((Float) valueAnimator.getAnimatedValue()).floatValue());
                alphaTarget.primaryLayer.setAlpha(alpha);
                alphaTarget.secondaryLayer.setAlpha(alpha);
                alphaTarget.hostView.invalidate();
                return;
        }
    }
}
