/*
 * Saves a switch change into settings, with the byte kind choosing how. Kind 0 passes the row's
 * key and new state to the slideshow settings screen. Every other kind writes the boolean straight
 * to the video settings preferences and marks the screen's result as changed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SettingRow;
import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final byte $kind;
    public final BaseActivity owner;
    public final Object value;

    public CheckedChangeHandler(BaseActivity baseActivity, Object obj, byte b) {
        this.$kind = b;
        this.owner = baseActivity;
        this.value = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.$kind) {
            case 0:
                ((BaseSlideshowSettingsActivity) this.owner).applySwitchState(((SettingRow) this.value).key, z);
                return;
            default:
                VideoSettingsActivity videoSettingsActivity = (VideoSettingsActivity) this.owner;
                String key = (String) this.value;
                SharedPreferences prefs = videoSettingsActivity.prefs;
                // apply() writes asynchronously, so the value is in memory at once but may reach
                // disk later.
                prefs.edit().putBoolean(key, z).apply();
                // Either decoder key releases all preloaded video through VideoPreloadHelper.
                // Other keys only store the value.
                if (key.equals("decoder_fallback") || key.equals("videoAsyncDecoding")) {
                    VideoPreloadHelper.releaseAll();
                }
                // -1 is Activity.RESULT_OK.
                videoSettingsActivity.setResult(-1);
                return;
        }
    }
}
