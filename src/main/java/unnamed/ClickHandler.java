/*
 * Handles preference clicks in one of two ways chosen by mode. Mode 0 treats target as a
 * SettingsSlideshowActivity and opens KenBurnsSettingsActivity, while every other mode treats
 * target as a MusicSourceController and opens its source chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.skyfolio.SettingsSlideshowActivity;

import java.util.WeakHashMap;

public final class ClickHandler implements Preference.OnPreferenceClickListener {
    public final byte mode;
    public final Object target;

    public ClickHandler(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                // The cast fails with ClassCastException if mode 0 is paired with any other target
                // type.
                Activity activity = (SettingsSlideshowActivity) target;
                // reading the static field makes sure KenBurnsSettingsActivity is initialized
                WeakHashMap helperCache = KenBurnsSettingsActivity.helperCache;
                Intent intent = new Intent(activity, KenBurnsSettingsActivity.class);
                activity.startActivity(intent);
                return true;
            }
            default: {
                MusicSourceController controller = (MusicSourceController) target;
                String source = MusicUtils.resolveMusicSource(controller.activity);
                // When the resolved source is "none" no chooser is launched, yet the click still
                // returns true as handled.
                if (!source.equals("none")) {
                    controller.launchSourceChooser(source);
                }
                return true;
            }
        }
    }
}
