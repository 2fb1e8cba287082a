package unnamed;

import android.preference.Preference;

/**
 * Click on the "autoupload" switch of the upload settings: PreferenceChangeHandler kind 1 has
 * already handled the switch (warning dialog, or stopping the sync service), so the click is
 * consumed here and does not reach SettingsDownloadActivity.onPreferenceTreeClick, whose
 * fall-through reschedules the sync work.
 */
@SuppressWarnings("deprecation")
public final class AutoUploadClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
