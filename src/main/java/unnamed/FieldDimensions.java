/*
 * Holds a search field's dp sizes for one screen class, stored as bytes, and converts dp to pixels
 * using the display's density.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Sizes in dp (text size in sp) of a styled search field for one screen class: phone, tablet, TV. */
public final class FieldDimensions {
    public final byte height;
    public final byte horizontalMarginDp;
    public final byte verticalMarginDp;
    public final byte containerPaddingDp;
    public final byte textPaddingDp;
    public final byte iconPaddingDp;
    public final float textSizeSp;

    public FieldDimensions(int height, int horizontalMarginDp, int verticalMarginDp, int containerPaddingDp,
                           int textPaddingDp, int iconPaddingDp, float textSizeSp) {
        // Each int is narrowed to a byte, so a value above 127 wraps to a negative number, for
        // example 200 becomes -56.
        this.height = (byte) height;
        this.horizontalMarginDp = (byte) horizontalMarginDp;
        this.verticalMarginDp = (byte) verticalMarginDp;
        this.containerPaddingDp = (byte) containerPaddingDp;
        this.textPaddingDp = (byte) textPaddingDp;
        this.iconPaddingDp = (byte) iconPaddingDp;
        this.textSizeSp = textSizeSp;
    }

    /**
     * The dp value is scaled by the display density, so 48 dp at density 2.0 gives 96 pixels.
     */
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
