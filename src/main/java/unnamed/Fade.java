/*
 * Value class for a fade whose alpha is fixed at 0.0, so only animationSpec differs between
 * instances.
 */
package unnamed;

public final class Fade {
    public final ri2 animationSpec;

    public Fade(ri2 animationSpec) {
        this.animationSpec = animationSpec;
    }

    public final String toString() {
        return "Fade(alpha=0.0, animationSpec=" + this.animationSpec + ")";
    }

    public final int hashCode() {
        // The constant alpha adds the same amount to every hash. A null animationSpec throws here.
        return this.animationSpec.hashCode() + (Float.floatToIntBits(0.0f) * 31);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Fade)) {
                return false;
            }
            Fade fade = (Fade) obj;
            // The float comparison is between two constants and never fails, so equality depends
            // only on animationSpec through AppUtils.equalsNullable.
            if (Float.compare(0.0f, 0.0f) != 0 || !AppUtils.equalsNullable(this.animationSpec, fade.animationSpec)) {
                return false;
            }
        }
        return true;
    }
}
