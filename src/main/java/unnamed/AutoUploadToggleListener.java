package unnamed;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/** The auto upload check box of the upload details screen: it switches "autoupload". */
public final class AutoUploadToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.getDefaultSharedPreferences(buttonView.getContext()).edit().putBoolean("autoupload", isChecked).apply();
    }
}
