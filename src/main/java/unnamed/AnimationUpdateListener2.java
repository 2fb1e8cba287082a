/*
 * Drives an info panel's reveal animation one frame at a time. Each animated progress value widens
 * the content's right margin (side layout) or bottom margin by the panel's expanded size times
 * progress. Unless fade is set, it also slides the panel view in from its edge and raises its
 * alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.bravazo.sharedlibrary.InfoPanelController;

public final class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener
{
	public final InfoPanelController target;
	public final boolean fade;

	public AnimationUpdateListener2(InfoPanelController target, boolean fade)
	{
		this.target = target;
		this.fade = fade;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		Object value = animation.getAnimatedValue();
		// The cast requires the animator to produce Float values; any other value type throws
		// ClassCastException here.
		float progress = (Float)value;
		InfoPanelController c = this.target;
		boolean sideLayout = c.sideLayout;
		View overlay = c.panelView;
		if (sideLayout)
			c.setContentRightMargin(c.baseRightMargin + (int)(c.expandedWidth * progress));
		else
			c.setContentBottomMargin(c.baseBottomMargin + (int)(c.expandedHeight * progress));

		if (!fade)
		{
			if (c.sideLayout)
				overlay.setTranslationX((1.0f - progress) * c.expandedWidth);
			else
				overlay.setTranslationY((1.0f - progress) * c.expandedHeight);
			// Alpha rises linearly from 0.82 at progress 0 to 1.0 at progress 1; at progress 0.5
			// it is 0.82 + 0.09 = 0.91.
			float f = 0.82f + (0.18f * progress);
			overlay.setAlpha(f);
		}
	}
}
