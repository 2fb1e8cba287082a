/*
 * Value pair of an animation key and its ColorSpec transition, where keys are compared with
 * nullable equality and transitions by identity.
 */
package unnamed;

public final class FadeInFadeOutAnimationItem {
    public final Object key;
    public final ColorSpec transition;

    public FadeInFadeOutAnimationItem(AnimationKey key, ColorSpec transition) {
        this.key = key;
        this.transition = transition;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FadeInFadeOutAnimationItem)) {
            return false;
        }
        FadeInFadeOutAnimationItem other = (FadeInFadeOutAnimationItem) obj;
        if (!AppUtils.equalsNullable(this.key, other.key)) {
            return false;
        }
        return this.transition == other.transition;
    }

    @Override
    public final int hashCode() {
        int hash;
        Object object = this.key;
        if (object == null) {
            hash = 0;
        } else {
            hash = object.hashCode();
        }
        // Transition must be non-null, unlike key, or hashCode throws NullPointerException.
        // Example: a key hash of 2 and a transition hash of 5 give 2 * 31 + 5 = 67; a null key
        // counts as 0.
        return this.transition.hashCode() + ((hash + 0) * 31);
    }

    @Override
    public final String toString() {
        return "FadeInFadeOutAnimationItem(key=" + this.key + ", transition=" + this.transition + ")";
    }
}
