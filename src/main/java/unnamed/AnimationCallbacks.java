/*
 * Listens to animations and acts on the owner according to `kind`. Kind 0 treats the owner as a
 * `TrackedAnimation`: its listener's `animating` flag is set on start, then cleared and notified
 * on end. Any other kind treats the owner as a `SwipeRefreshLayout`: when an animation ends, a 150
 * ms `LayoutScaleAnimation` of kind 1 is started on its circle view. Repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class AnimationCallbacks implements Animation.AnimationListener {
		public final Object owner;
		/**
		 * Chooses the behaviour in each callback: 0 for a `TrackedAnimation` owner, and every
		 * other value for a `SwipeRefreshLayout` owner.
		 */
		public final byte kind;

		private void onFirstAnimationNoop(Animation animation) {
		}


		private void onThirdAnimationNoop(Animation animation) {
		}

		private void onSecondAnimationNoop(Animation animation) {
		}


		public AnimationCallbacks(Object swipeRefreshLayout, byte kind) {
			this.kind = kind;
			this.owner = swipeRefreshLayout;
		}

		@Override public void onAnimationEnd(Animation animation) {
			switch (kind) {
				case 0: {
					final AnimationStateListener mListener = ((TrackedAnimation) owner).listener;
					// The flag is cleared before `onAnimationsFinished` runs, so that callback
					// already sees the animation as stopped.
					mListener.animating = false;
					mListener.onAnimationsFinished();
					break;
				}

				default:
                {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner;

                    LayoutScaleAnimation shrinkAnimation = new LayoutScaleAnimation(swipeRefreshLayout, (byte) 1);
                    // The new animation is stored in `A` and then started from that field, so the
                    // layout keeps a reference to the animation that is running.
                    swipeRefreshLayout.A = shrinkAnimation;

                    shrinkAnimation.setDuration(150);
                    AnimationImageView circleView = swipeRefreshLayout.s;
                    // The circle view's listener is removed and its current animation cleared
                    // before the shrink starts, so the shrink runs with no listener attached.
                    circleView.animationListener = null;
                    circleView.clearAnimation();
                    swipeRefreshLayout.s.startAnimation(swipeRefreshLayout.A);
				}
			}
		}

		@Override public void onAnimationRepeat(Animation animation) {
			switch (kind) {
			}
		}

		@Override public void onAnimationStart(Animation animation) {
			switch (kind) {
				case 0: {
					AnimationStateListener mListener = ((TrackedAnimation) owner).listener;
					mListener.animating = true;
					break;
				}

				default:
					break;
			}
		}
	}
