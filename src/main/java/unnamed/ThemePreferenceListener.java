/*
 * Accepts a theme preference change only when the new value is one of the strings "0", "10" or
 * "20". It stores the value under "theme" in the preferences held by ThemeManager and, when the
 * listener was built with betaEnabled, also sets "theme_beta_enabled" to true.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;

public final class ThemePreferenceListener implements Preference.OnPreferenceChangeListener {

    public final boolean betaEnabled;

    public ThemePreferenceListener(boolean betaEnabled) {
        this.betaEnabled = betaEnabled;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String value;
        if (obj instanceof String) {
            value = (String) obj;
        } else {
            value = null;
        }
        // Non-string values become null and fail here; returning false tells the preference
        // framework to reject the change.
        if (!AppUtils.equalsNullable(value, "0") && !AppUtils.equalsNullable(value, "10") && !AppUtils.equalsNullable(value, "20")) {
            return false;
        }
        // A null preferences field means ThemeManager never set it; otherwise apply() queues the
        // write asynchronously and true accepts the value.
        SharedPreferences prefs = ThemeManager.preferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit().putString("theme", value);
            if (betaEnabled) {
                editor.putBoolean("theme_beta_enabled", true);
            }
            editor.apply();
            return true;
        } else {
            AppUtils.throwUninitialized("preferences");
            // If throwUninitialized returns, throw null still ends the method with
            // NullPointerException.
            throw null;
        }
    }

}
