package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;

/**
 * Kind 0 (Ken Burns settings): a tap on an option stores its value under its group's key and
 * moves the group's radio to it. Switching the preset to or from "custom" rebuilds the screen,
 * since the detail groups are enabled only for "custom".
 */
public final class OptionClickListener implements View.OnClickListener {
    public final KenBurnsSettingsActivity activity;
    public final SettingGroup group;
    public final SettingOption option;
    public final byte kind;

    public OptionClickListener(KenBurnsSettingsActivity activity, SettingGroup group, SettingOption option, byte kind) {
        this.activity = activity;
        this.group = group;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String previous = this.activity.prefs.getString(this.group.key, this.group.defaultValue);
        this.activity.prefs.edit().putString(this.group.key, this.option.value).apply();
        for (Object item : this.activity.rows) {
            OptionRow row = (OptionRow) item;
            if (row.group == this.group) {
                row.radioButton.setChecked(row.option == this.option);
            }
        }
        if ("kenBurnsPreset".equals(this.group.key) && ("custom".equals(previous) != "custom".equals(this.option.value))) {
            this.activity.recreate();
        }
    }
}
