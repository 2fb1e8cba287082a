package unnamed;

import android.preference.Preference;
import android.preference.PreferenceGroup;

/**
 * Searches a preference tree depth-first for the "kenBurnsSettings" key and returns the group that
 * directly holds that preference, not the preference itself.
 */
public abstract class PreferenceUtils {
    public static PreferenceGroup findKenBurnsGroup(PreferenceGroup group) {
        if (group != null) {
            int preferenceCount = group.getPreferenceCount();
            for (int i = 0; i < preferenceCount; i++) {
                Preference preference = group.getPreference(i);
                // Each child's key is checked before the search descends into it, so the
                // shallowest, earliest match wins.
                if (AppUtils.equalsNullable(preference.getKey(), "kenBurnsSettings")) {
                    return group;
                }
                if (preference instanceof PreferenceGroup) {
                    PreferenceGroup kenBurnsGroup = findKenBurnsGroup((PreferenceGroup) preference);
                    if (kenBurnsGroup != null) {
                        return kenBurnsGroup;
                    }
                }
            }
        }
        // A null group, or a tree with no matching key, gives null.
        return null;
    }
}
