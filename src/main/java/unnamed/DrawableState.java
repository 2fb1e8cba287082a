/*
 * Value of a drawable, a mirrored flag and a gravity; equals compares all three, the drawable
 * null-safely.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableState extends ValueBase {
    public final Drawable drawable;

    public final boolean mirrored;

    public final int gravity;

    public DrawableState(int i, Drawable drawable, boolean z) {
        this.drawable = drawable;
        this.mirrored = z;
        this.gravity = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DrawableState) {
                DrawableState drawableState = (DrawableState) other;
                return AppUtils.equalsNullable(this.drawable, drawableState.drawable) && this.mirrored == drawableState.mirrored && this.gravity == drawableState.gravity;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The mirrored flag hashes to 1231 or 1237 as Boolean.hashCode does, is mixed with the
        // drawable hash by a factor of 31, and the gravity's hash is added on top.
        return StringBuilders.hashInt(this.gravity) + ((((this.drawable.hashCode() * 31) + (this.mirrored ? 1231 : 1237)) * 31) + 0);
    }
}
