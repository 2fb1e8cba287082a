/*
 * Binds list settings on a PreferenceActivity. bindListPreference swaps a ListPreference found by
 * key for a plain Preference with the same key, title, summary, order and enabled state, so a
 * click runs a PreferenceClickListener instead of the built-in list dialog. Summaries show the
 * entry label whose value matches the string stored under the key in default SharedPreferences.
 * refreshSummary reapplies that label, and replacePreference searches the screen's groups
 * depth-first for the key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import kotlin.jvm.functions.Function3;

/**
 * Helpers of the preference screens: list preferences that open the app's own choice dialog, and
 * their summaries. (The first commit's Compose BackHandler was a library internal with no caller
 * in the app.)
 */
public abstract class SettingsUtils {
    public static void bindListPreference(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes, String title, Function3 onChange) {
        activity.getClass();
        Preference preference = activity.findPreference(key);
        // An unknown key leaves the screen untouched and attaches no listener.
        if (preference == null) {
            return;
        }
        if (preference instanceof ListPreference) {
            Preference listPreference = (ListPreference) preference;
            Preference replacement = new Preference(activity);
            replacement.setKey(listPreference.getKey());
            replacement.setTitle(listPreference.getTitle());
            replacement.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
            replacement.setOrder(listPreference.getOrder());
            replacement.setEnabled(listPreference.isEnabled());
            PreferenceScreen preferenceScreen = activity.getPreferenceScreen();
            String listKey = listPreference.getKey();
            listKey.getClass();
            // If the key is not found in the screen tree, the original ListPreference keeps its
            // place and gets the listener.
            if (replacePreference(preferenceScreen, listKey, replacement)) {
                preference = replacement;
            }
        }
        preference.setOnPreferenceClickListener(new PreferenceClickListener(onChange, activity, preference, title));
        // After a swap the key normally finds the plain replacement, so refreshSummary sets only
        // its summary.
        refreshSummary(activity, key, defaultValue, entriesRes, valuesRes);
    }

    public static void refreshSummary(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes) {
        activity.getClass();
        Preference preference = activity.findPreference(key);
        if (preference instanceof ListPreference) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            ListPreference listPref = (ListPreference) preference;
            // For a ListPreference that is still present, the stored value is pushed in so its
            // selected entry matches the saved one.
            listPref.setValue(sp.getString(key, defaultValue));
            listPref.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
            return;
        }
        if (preference != null) {
            preference.setSummary(resolveSummary(activity, key, defaultValue, entriesRes, valuesRes));
        }
    }

    /**
     * Depth-first search: it stops at the first preference whose key matches, swaps in the
     * replacement within that preference's own group, and returns true only after a swap.
     */
    public static boolean replacePreference(PreferenceGroup parent, String key, Preference replacement) {
        if (parent == null) {
            return false;
        }
        int count = parent.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = parent.getPreference(i);
            if (AppUtils.equalsNullable(preference.getKey(), key)) {
                // The replacement takes the old order so it sorts where the old item was.
                replacement.setOrder(preference.getOrder());
                parent.removePreference(preference);
                parent.addPreference(replacement);
                return true;
            }
            if ((preference instanceof PreferenceGroup) && replacePreference((PreferenceGroup) preference, key, replacement)) {
                return true;
            }
        }
        return false;
    }

    public static String resolveSummary(PreferenceActivity activity, String key, String defaultValue, int entriesRes, int valuesRes) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String stored = sp.getString(key, defaultValue);
        String value = stored != null ? stored : defaultValue;
        String[] entries = activity.getResources().getStringArray(entriesRes);
        entries.getClass();
        String[] values = activity.getResources().getStringArray(valuesRes);
        values.getClass();
        // The position found in values picks the label at the same position in entries, so the two
        // arrays must line up; a negative index gives an empty summary.
        int index = ArrayUtils.indexOf(value, values);
        if (index < 0) {
            return "";
        }
        String label = entries[index];
        label.getClass();
        return label;
    }
}
