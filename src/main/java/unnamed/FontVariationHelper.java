/*
 * Builds a Typeface with font variation settings applied. It sets the settings on a reusable
 * per-thread Paint and reads the resulting typeface back. When the context reports a non-zero
 * weight adjustment, that adjustment is added to one axis.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

public abstract class FontVariationHelper
{
  /**
   * Each thread keeps its own Paint, so no Paint is shared between threads; it is reset before
   * each use.
   */
  public static final ThreadLocal PAINT_CACHE = new ThreadLocal();

  public static Typeface applyVariations(Typeface baseTypeface, FontLoadingStrategy variation, Context context)
  {
    // A null base gives null, and an empty settings list returns the base unchanged, so the paint
    // is touched only when there is work.
    if (baseTypeface == null) {
      return null;
    }
    ArrayList<FontVariationSetting> settings = variation.settings;
    if (settings.isEmpty()) {
      return baseTypeface;
    }

    Paint paint = (Paint)PAINT_CACHE.get();
    if (paint == null) {
      paint = new Paint();
      PAINT_CACHE.set(paint);
    }
    // Clears settings left from an earlier call on this thread before the new typeface is set.
    paint.setFontVariationSettings(null);

    paint.setTypeface(baseTypeface);

    tt1 metrics = ContextMetrics.of(context);
    int currentOffset = ConfigCompat.getWeightAdjustment(context);

    String finalStr;

    if (currentOffset == 0) {
      // With no adjustment, the settings are joined by JoinUtils using a formatter built from the
      // context metrics.
      finalStr = JoinUtils.join(settings, null, new VariationFormatter(metrics), 31);
    } else {
      String str = "";
      boolean usedFRT = false;
      for (int i = 0, n = settings.size(); i < n; ++i) {
        FontVariationSetting setting = (FontVariationSetting) settings.get(i);
        float value = setting.getValue();

        // Only settings with the tag compared here receive the offset, clamped to 1..1000. For
        // example, 700 with an offset of 400 becomes 1000.
        if (AppUtils.equalsNullable(setting.getTag(),""))
        {
          value += currentOffset;
          value = AbstractParcelCodec.coerceInFloat(value, 1, 1000);
          usedFRT = true;
        }

        if (i != 0) {
          str += ",";
        }
        str += "'" + setting.getTag() + "' " + value;

      }
      if (!usedFRT) {
        // No setting carried the adjusted axis, so append the adjusted default value.
        float value = currentOffset + 400.0F;
        value = AbstractParcelCodec.coerceInFloat(value, 1, 1000);

        String tag = "";
        // With an offset of 300 this appends 700.0; a comma comes before it only when other
        // settings were already written.
        if (settings.size() > 0) {
          tag += ",";
        }
        str += tag + "" + value;
      }
      finalStr = str;
    }
    paint.setFontVariationSettings(finalStr);

    return paint.getTypeface();
  }

  
}
