/*
 * Moves an AnimationStateHolder between state values as an animation starts and ends, then
 * releases any action that was waiting on it. Every mode sets state 3 at start. At the end, mode 0
 * sets state 1 and every other mode sets state 2. If the holder's actionPending flag is set, its
 * pendingAction is handed to the view's post method and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final byte mode;
    public final AnimationStateHolder state;
    public final SettingsDialogFragment view;

    public AnimatorCallback(final AnimationStateHolder state, final SettingsDialogFragment view, final byte mode) {
        super();
        this.mode = mode;
        this.state = state;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Mode 0 finishes in state 1, while mode 1 and any other byte finish in state 2. Otherwise
        // the three branches are identical.
        switch (this.mode) {
            case 0: {
                this.state.setState(1);
                if (this.state.actionPending) {
                    // The flag is cleared right after posting, so a later end event on the same
                    // holder does not post the same action a second time.
                    this.view.post(this.state.pendingAction);
                    this.state.actionPending = false;
                }
                return;
            }
            case 1: {
                this.state.setState(2);
                if (this.state.actionPending) {
                    this.view.post(this.state.pendingAction);
                    this.state.actionPending = false;
                }
                return;
            }
            default: {
                this.state.setState(2);
                if (this.state.actionPending) {
                    this.view.post(this.state.pendingAction);
                    this.state.actionPending = false;
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        // All three branches set the same start state, so the mode matters only in onAnimationEnd.
        switch (this.mode) {
            case 0: {
                this.state.setState(3);
                return;
            }
            case 1: {
                this.state.setState(3);
                return;
            }
            default: {
                this.state.setState(3);
                return;
            }
        }
    }
}
