/*
 * Drives a `RunningAnimation` from a `ValueAnimator`: each frame writes one field derived from the
 * animated fraction, then calls `stopIfDetached` on the host drawable. Kind 0 rotates `endOffset`
 * through 0–360 degrees, kind 1 grows `sweepAngle`, and kind 2 shrinks it again. Near the end of
 * kind 2 the paint colour is blended toward the next colour in the list. Every other kind lowers
 * `trimFactor` from 1 to 0.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class IndicatorListener implements ValueAnimator.AnimatorUpdateListener {

		public final byte kind;
		public final RunningAnimation indicator;
		public IndicatorListener(RunningAnimation indicator, byte kind) {
			this.kind = kind;
			this.indicator = indicator;
		}

		@Override public void onAnimationUpdate(ValueAnimator animation) {
			switch (kind) {
				case 0:
                {
                    indicator.endOffset = animation.getAnimatedFraction() * 360.0f;
                    indicator.host.stopIfDetached();
                    break;
                }
				case 1: {
					float newSweepAngle = animation.getAnimatedFraction();
					final int maxSweepAngle = indicator.maxSweep;

					// Once `started`, the sweep runs from 0 up to `maxSweep`. Otherwise it runs
					// from `minSweep` up to `maxSweep`: for example, min 20, max 270 and fraction
					// 0.5 give 0.5 × 250 + 20 = 145.
					if (indicator.started) {
						indicator.sweepAngle = newSweepAngle * maxSweepAngle;
					} else {
						newSweepAngle *= maxSweepAngle - indicator.minSweep;
						indicator.sweepAngle = newSweepAngle + indicator.minSweep;
					}

					indicator.host.stopIfDetached();

					break;
				}

				case 2:
                {
                    float newSweepAngle = animation.getAnimatedFraction() * (indicator.maxSweep
								- indicator.minSweep);

                    // The sweep falls from `maxSweep` down to `minSweep` over the animation.
                    indicator.sweepAngle = indicator.maxSweep - newSweepAngle;
                    SpinnerDrawable host = indicator.host;
                    host.stopIfDetached();

                    long animDuration = animation.getDuration();
                    long progress = animation.getCurrentPlayTime();
                    // This uses raw play time over duration rather than the animated fraction, so
                    // the colour timing ignores the animator's interpolator.
                    float fractionProgress = (float) progress / animDuration;

                    int[] colors = indicator.colors;

                    // The colour is blended only in the last 30% of play time, and only when there
                    // is a colour to move to. At 85%, for example, the colour fraction is (0.85 −
                    // 0.7) / 0.3 = 0.5.
                    if (colors.length > 1 && fractionProgress > 0.7f) {
                        final int currentColor = indicator.currentColor;

                        // The modulo wraps from the last colour back to the first.
                        final int nextColor = colors[(indicator.colorIndex + 1) % colors.length];

                        float colorFraction = (fractionProgress - 0.7f) / 0.3f;
                        final Integer evaluate = (Integer) RunningAnimation.argbEvaluator.evaluate(colorFraction, currentColor, nextColor);

                        host.paint.setColor(evaluate);
                    }

					break;
				}
				default:
					indicator.trimFactor = 1.0f - animation.getAnimatedFraction();
					indicator.host.stopIfDetached();
			}
		}
	}
