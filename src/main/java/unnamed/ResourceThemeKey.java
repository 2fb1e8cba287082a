/*
 * Value key pairing a Resources object with an optional theme. Keys of the same class are equal
 * when their resources are equal and their themes are equal or both null, and the hash matches
 * that rule. Resources must be non-null for equals.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourceThemeKey {
   public final Resources resources;
   public final Resources.Theme theme;

   public ResourceThemeKey(Resources resources, Resources.Theme theme) {
      this.resources = resources;
      this.theme = theme;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         ResourceThemeKey key = (ResourceThemeKey)other;
         return this.resources.equals(key.resources) && Objects.equals(this.theme, key.theme);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return Objects.hash(this.resources, this.theme);
   }
}
