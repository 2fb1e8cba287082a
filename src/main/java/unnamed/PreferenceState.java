/*
 * Pairs a preference with its parent group as one value. Equality compares both fields and the
 * hash combines both, so neither field may be null.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceGroup;

public final class PreferenceState {
   public final Preference preference;
   public final PreferenceGroup parent;

   public PreferenceState(Preference preference, PreferenceGroup parent) {
      this.preference = preference;
      this.parent = parent;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof PreferenceState) {
            PreferenceState other = (PreferenceState) o;
            if (!this.preference.equals(other.preference) || !this.parent.equals(other.parent)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Example: hashes 2 and 5 combine to 2 * 31 + 5 = 67.
      return this.preference.hashCode() * 31 + this.parent.hashCode();
   }

   @Override
   public final String toString() {
      return "PreferenceState(preference=" + this.preference + ", parent=" + this.parent + ")";
   }
}
