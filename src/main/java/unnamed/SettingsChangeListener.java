/*
 * On any preference change, whatever the key, reloads the PreferenceStore and clears its
 * pending-change flag. Both steps happen under PreferenceStore.LOCK, so other holders of that lock
 * see them together.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceStore store;

    public SettingsChangeListener(PreferenceStore store) {
        super();
        this.store = store;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String s) {
        PreferenceStore current = this.store;
        synchronized(PreferenceStore.LOCK) {
            current.reload();
            PreferenceStore.changePending = false;
        }
    }
}
