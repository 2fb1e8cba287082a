/*
 * Bridges the platform WindowInsetsAnimation.Callback to an InsetsAnimationListener, passing the
 * listener's dispatch mode to the platform. Each platform animation gets one InsetsAnimationState
 * in animationStates, created lazily by whichever callback sees it first and removed in onEnd. The
 * listener therefore gets the same state object through prepare, start, progress and end.
 * onProgress updates each state's fraction before handing over the running list, and onStart
 * converts the listener's returned bounds back to platform bounds.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallbackAdapter extends WindowInsetsAnimation.Callback {
    public final InsetsAnimationListener owner;
    public final HashMap animationStates;
    public ArrayList runningAnimations;
    /**
     * Read-only view over runningAnimations; it is created once and stays current because it wraps
     * the same list.
     */
    public List runningAnimationsView;

    public InsetsAnimationCallbackAdapter(InsetsAnimationListener composeCallback) {
        super(composeCallback.dispatchMode);
        this.animationStates = new HashMap();
        this.owner = composeCallback;
    }

    public final InsetsAnimationState getStateFor(WindowInsetsAnimation animation) {
        Object existing = this.animationStates.get(animation);
        if((((InsetsAnimationState)existing)) == null) {
            InsetsAnimationState state = new InsetsAnimationState(0, null, 0L);
            // The platform animation is wrapped so the listener reads fraction and other values
            // through the state.
            state.impl = new PlatformInsetsAnimation(animation);
            this.animationStates.put(animation, state);
            return state;
        }

        return ((InsetsAnimationState)existing);
    }

    public final void onEnd(WindowInsetsAnimation animation) {
        this.owner.onEnd(this.getStateFor(animation));
        // Removed only after the listener is notified, so onEnd still sees the state it saw
        // earlier.
        this.animationStates.remove(animation);
    }

    public final void onPrepare(WindowInsetsAnimation animation) {
        this.owner.onPrepare(this.getStateFor(animation));
    }

    public final WindowInsets onProgress(WindowInsets insets, List animations) {
        if(this.runningAnimations == null) {
            // The list is allocated on the first frame and cleared on later frames.
            this.runningAnimationsView = Collections.unmodifiableList((this.runningAnimations = new ArrayList(animations.size())));
        }
        else {
            ((ArrayList)this.runningAnimations).clear();
        }

        // Walks backwards, so the listener gets the states in reverse platform order; for example,
        // [a, b] becomes [state of b, state of a].
        for(int index = animations.size() - 1; index >= 0; --index) {
            WindowInsetsAnimation wia = (WindowInsetsAnimation)animations.get(index);
            InsetsAnimationState state = this.getStateFor(wia);
            state.impl.setFraction(wia.getFraction());
            ((ArrayList)this.runningAnimations).add(state);
        }

        return this.owner.onProgress(InsetsSnapshot.wrap(insets, null), this.runningAnimationsView).toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        InsetsAnimationState animationState = this.getStateFor(animation);
        AnimationBounds wrapped = new AnimationBounds(bounds);
        AnimationBounds result = this.owner.onStart(animationState, wrapped);
        BoundsFactory.prepare();
        // The listener's lower and upper bounds are turned back into platform Insets to build the
        // returned Bounds.
        WindowInsetsAnimation.Bounds bounds1 = BoundsFactory.create(((EdgeInsets)result.lowerBound).toInsets(), ((EdgeInsets)result.upperBound).toInsets());
        return bounds1;
    }
}
