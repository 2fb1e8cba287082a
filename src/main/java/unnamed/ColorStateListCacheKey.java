/*
 * Groups a ColorStateList with a Configuration and a theme hash. Only the theme's hashCode is
 * stored, not the theme.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateListCacheKey {
   public final ColorStateList colorStateList;
   public final Configuration configuration;
   public final int themeHash;

   public ColorStateListCacheKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
      this.colorStateList = colorStateList;
      this.configuration = configuration;
      int hash;
      // A null theme is stored as 0, which is the same as a theme whose hashCode happens to be 0.
      if (theme == null) {
         hash = 0;
      } else {
         hash = theme.hashCode();
      }

      this.themeHash = hash;
   }
}
