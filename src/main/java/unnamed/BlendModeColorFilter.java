/*
 * Wraps a platform ColorFilter built from a long color and an int blend mode, and keeps both
 * inputs so that equals, hashCode and toString work on those values instead of on the platform
 * filter object. On API 29 and later the filter comes from HardwareRenderSupport.a, using qc.Q's
 * mapping of the mode. Earlier releases get a PorterDuffColorFilter, using qc.R's mapping. In both
 * cases the color is first passed through ColorUtils2.k.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeColorFilter extends xu0 {
   public final long color;
   public final int blendMode;

   public BlendModeColorFilter(long color, int blendMode) {
      // The filter has to be built inside the super call, before any field is set, so
      // createColorFilter is static and uses only its two arguments.
      super(createColorFilter(color, blendMode));
      this.color = color;
      this.blendMode = blendMode;
   }

   private static final ColorFilter createColorFilter(long color, int blendMode) {
      ColorFilter filter;
      if (Build.VERSION.SDK_INT >= 29) {
         // HardwareRenderSupport.k runs before the filter is created on this path only.
         HardwareRenderSupport.k();
         filter = HardwareRenderSupport.a(ColorUtils2.k(color), qc.Q(blendMode));
      } else {
         filter = (ColorFilter)(new PorterDuffColorFilter(ColorUtils2.k(color), qc.R(blendMode)));
      }

      return filter;
   }

   public boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else if (other instanceof BlendModeColorFilter) {
         BlendModeColorFilter filter = (BlendModeColorFilter)other;
         // Colors are compared with ColorEquality.a rather than ==, while the blend modes must
         // match exactly.
         if (ColorEquality.a(this.color, filter.color) && this.blendMode == filter.blendMode) {
            same = true;
         } else {
            same = false;
         }
      } else {
         same = false;
      }

      return same;
   }

   public int hashCode() {
      // Folds the color's hash with the mode using the usual 31 multiplier, so two filters that
      // differ only in mode hash differently.
      return StaticHelpers.hashLong(this.color) * 31 + this.blendMode;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BlendModeColorFilter(color=");
      // The helper receives the color, the text that follows it and the builder, so the blend mode
      // appended next lands after ", blendMode=".
      StaticHelpers.appendLongWithSeparator(this.color, ", blendMode=", builder);
      builder.append((Object)BlendMode.a(this.blendMode));
      builder.append(')');
      return builder.toString();
   }
}
