/*
 * Computes a fixed dialog width in pixels from a dimension resource that is picked by screen
 * orientation.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.bravazo.skyfolio.R;

public abstract class DialogDimensions
{
    public static int getDialogFixedWidth(Context topContext)
    {
        TypedValue typedValue;
        DisplayMetrics metrics;
        boolean orientation;
        metrics = topContext.getResources().getDisplayMetrics();
        // True in portrait, which selects the minor-width resource; landscape and square screens
        // use the major one.
        orientation = metrics.widthPixels < metrics.heightPixels;
        typedValue = new TypedValue();
        topContext.getResources().getValue(orientation ? R.dimen.mr_dialog_fixed_width_minor : R.dimen.mr_dialog_fixed_width_major, typedValue, true);

        if (typedValue.type == TypedValue.TYPE_DIMENSION)
        {
           return (int) typedValue.getDimension(metrics);
        }

        if (typedValue.type == TypedValue.TYPE_FRACTION)
        {
           // Fractions resolve against screen width whether written as % or %p, so 90% on a
           // 1080-pixel-wide screen gives 972.
           return (int) typedValue.getFraction(metrics.widthPixels, metrics.widthPixels);
        }

        // Any other value type falls back to WRAP_CONTENT (-2).
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
