package unnamed;

import android.content.SharedPreferences;

/**
 * Kind-byte preference listener: kind 0 is ThemeManager's, which applies the night mode again on
 * the main thread when the theme or the beta-theme switch changes. Hosts add their kinds.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final byte kind;

    public PreferenceChangeListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (kind == 0) {
            onThemeChanged(key);
        }
    }

    private void onThemeChanged(String key) {
        if ("theme".equals(key) || "theme_beta_enabled".equals(key)) {
            ThemeManager.mainHandler.post(ThemeManager::applyNightMode);
        }
    }
}
