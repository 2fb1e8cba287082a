/*
 * Stores a BitmapDrawer together with its alpha, color filter and changing-configuration flags, so
 * Android can create new drawables from this shared state.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
    public final BitmapDrawer drawable;
    public final int alpha;
    public final ColorFilter colorFilter;
    public final int changingConfigs;

    public TintedDrawableState(BitmapDrawer drawable, int alpha, ColorFilter colorFilter, int changingConfigs) {
        this.drawable = drawable;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changingConfigs = changingConfigs;
    }

    @Override
    public final int getChangingConfigurations() {
        return this.changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Each call builds a separate BitmapDrawer over the stored drawable's source, then
        // reapplies the saved alpha, filter and flags.
        BitmapDrawer copy = new BitmapDrawer(this.drawable.source);
        copy.setAlpha(this.alpha);
        copy.setColorFilter(this.colorFilter);
        copy.setChangingConfigurations(this.changingConfigs);
        return copy;
    }
}
