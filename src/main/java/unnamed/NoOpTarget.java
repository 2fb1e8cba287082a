/*
 * DrawableTarget whose onPrepareLoad does nothing with the drawable it receives.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class NoOpTarget implements DrawableTarget {
    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
