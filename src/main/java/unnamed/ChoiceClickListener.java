/*
 * Each click reads both arrays and the saved value again, so the checked row matches the current
 * setting. A pick saves values[which] under key, returns RESULT_OK, redraws the rows and the
 * preview, and then closes the dialog.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

import java.util.Arrays;

/**
 * A choice row of the slideshow settings: offers the entries (entriesRes) with the saved value
 * (valuesRes, defaultValue when unset) checked, saves the one picked and refreshes the rows and
 * the preview.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final View row;
    public final BaseSlideshowSettingsActivity activity;
    public final String key;
    public final String title;
    public final String defaultValue;
    public final int entriesRes;
    public final int valuesRes;

    public ChoiceClickListener(View row, BaseSlideshowSettingsActivity activity, String key, String title, String defaultValue, int entriesRes, int valuesRes) {
        this.row = row;
        this.activity = activity;
        this.key = key;
        this.title = title;
        this.defaultValue = defaultValue;
        this.entriesRes = entriesRes;
        this.valuesRes = valuesRes;
    }

    @Override
    public void onClick(View view) {
        // Entries and values pair up by index, so both arrays need the same length and order.
        final String[] values = activity.getResources().getStringArray(valuesRes);
        CharSequence[] entries = activity.getResources().getTextArray(entriesRes);
        // A saved value that is not in values gives -1, and the dialog then opens with no row
        // checked.
        int checked = Arrays.asList(values).indexOf(activity.prefs.getString(key, defaultValue));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(entries, checked, (dialog, which) -> {
                    activity.prefs.edit().putString(key, values[which]).apply();
                    // -1 is Activity.RESULT_OK, which tells the caller that a setting changed.
                    activity.setResult(-1);
                    activity.refreshRows();
                    // The overlay preview may be absent, so it is refreshed only when present.
                    SlideshowOverlayPreviewView preview = activity.overlayPreview;
                    if (preview != null) {
                        preview.refreshOverlayState();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
