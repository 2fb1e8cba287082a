package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import java.util.List;

/**
 * The video settings' language picker: stores the chosen option's language tag ("device" for
 * the device default) under the row's key and shows the new summary on the row.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final List options;
    public final VideoSettingsActivity activity;
    public final String key;
    public final TextView summary;

    public LanguageChoiceListener(List options, VideoSettingsActivity activity, String key, TextView summary) {
        this.options = options;
        this.activity = activity;
        this.key = key;
        this.summary = summary;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Attribute option = (Attribute) this.options.get(which);
        this.activity.prefs.edit().putString(this.key, (String) option.first).apply();
        if (this.summary != null) {
            this.summary.setText(this.activity.getLanguageSummary(this.key));
        }
        dialog.dismiss();
    }
}
