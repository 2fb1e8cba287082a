package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Backgrounds of the grouped settings rows. */
public abstract class SettingsDrawables {
    /**
     * The pressed/focused/selected background of a row: the focused color, with the group's 18dp
     * corners rounded only at its top (first row) and bottom (last row).
     */
    public static Drawable highlightBackground(SharedSettingsColors style, boolean first, boolean last) {
        float radius = 18F * Resources.getSystem().getDisplayMetrics().density;
        float top = first ? radius : 0F;
        float bottom = last ? radius : 0F;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(style.focusedColor);
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return drawable;
    }
}
