package unnamed;

import android.content.SharedPreferences;

/**
 * Kind-byte preference listener. Kind 1: BackgroundWorkManager's, which recomputes the schedule
 * when a preference it reads (myPrefKeys) changes.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final byte kind;

    public PrefChangeListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (this.kind == 1 && key != null && BackgroundWorkManager.myPrefKeys.contains(key)) {
            BackgroundWorkManager.scheduleUpdate();
        }
    }
}
