/*
 * Click handler whose behaviour depends on type. For type 0, first is a SettingGroup and second
 * the clicked SettingOption. The option's value is stored in the activity's SharedPreferences
 * under the group key, that group's radio rows are refreshed and the activity's result is set,
 * after which the activity is recreated or its preview updated. For other types, first is a LatLng
 * and second an optional label, and InfoMapActivity is started with them as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.bravazo.sharedlibrary.InfoMapActivity;
import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationPreviewView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

// Type 0 handles a click on a Ken Burns option row, any other type opens a location on the map.
public final class SettingOrMapClickListener implements View.OnClickListener {
    public final byte type;
    public final Activity activity;
    public final Object first;
    public final Object second;

    public SettingOrMapClickListener(Activity activity, Object first, Object second, byte type) {
        this.type = type;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        final Object second = this.second;
        Object first = this.first;
        Activity activity = this.activity;
        switch (type) {
            case 0:
                final KenBurnsSettingsActivity kenBurnsSettingsActivity = (KenBurnsSettingsActivity) activity;
                final SettingGroup settingGroup = (SettingGroup) first;
                SettingOption settingOption = (SettingOption) second;
                WeakHashMap weakHashMap = KenBurnsSettingsActivity.helperCache;
                final String value = settingOption.value;
                SharedPreferences sharedPreferences = kenBurnsSettingsActivity.prefs;
                if (sharedPreferences == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                final String key = settingGroup.key;
                // The stored value is read with the group default, and clicking the option that is
                // already in effect returns without writing or setting a result.
                String string = sharedPreferences.getString(key, settingGroup.defaultValue);
                if (string == null) {
                    string = settingGroup.defaultValue;
                }
                if (string.equals(value)) {
                    return;
                }
                SharedPreferences prefsForEdit = kenBurnsSettingsActivity.prefs;
                if (prefsForEdit != null) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    prefsForEdit.edit().putString(key, value).apply();
                    ArrayList<OptionRow> rows = kenBurnsSettingsActivity.rows;
                    ArrayList matchingRows = new ArrayList();
                    for (Object row : rows) {
                        if (((OptionRow) row).group.key.equals(key)) {
                            matchingRows.add(row);
                        }
                    }
                    // Only the rows of the changed setting get their checked state refreshed.
                    Iterator it = matchingRows.iterator();
                    while (it.hasNext()) {
                        OptionRow optionRow = (OptionRow) it.next();
                        // Within the changed group, rows whose option value equals the new value
                        // are checked and all others unchecked.
                        optionRow.radioButton.setChecked(AppUtils.equalsNullable(optionRow.option.value, value));
                    }
                    // -1 is Activity.RESULT_OK, set on every actual change.
                    kenBurnsSettingsActivity.setResult(-1);
                    // A change of kenBurnsPreset recreates the whole activity and returns before
                    // the preview update.
                    if (key.equals("kenBurnsPreset")) {
                        kenBurnsSettingsActivity.recreate();
                        return;
                    }
                    final SlideshowAnimationPreviewView slideshowAnimationPreviewView = kenBurnsSettingsActivity.preview;
                    if (slideshowAnimationPreviewView != null) {
                        // Other keys only pass "kenburns" to the preview when one exists; without
                        // a preview nothing more happens.
                        slideshowAnimationPreviewView.setSettingValue("kenburns");
                        return;
                    }
                    return;
                }
                // prefs becoming null between the read and the write ends the click through
                // throwUninitialized.
                AppUtils.throwUninitialized("prefs");
                throw null;
            default:
                LatLng latLng = (LatLng) first;
                String label = (String) second;
                Intent intent = new Intent(activity, InfoMapActivity.class);
                intent.putExtra("com.bravazo.sharedlibrary.EXTRA_LATITUDE", latLng.latitude);
                intent.putExtra("com.bravazo.sharedlibrary.EXTRA_LONGITUDE", latLng.longitude);
                // Null or blank labels are left out, so InfoMapActivity then gets no label extra.
                if (label != null && !StringUtils.isBlank(label)) {
                    intent.putExtra("com.bravazo.sharedlibrary.EXTRA_LABEL", label);
                }
                activity.startActivity(intent);
                return;
        }
    }
}
