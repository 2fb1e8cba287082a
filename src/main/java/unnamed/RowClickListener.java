/*
 * Each click reads the two string-array resources again, and they must match index by index: entry
 * i is shown and value i is stored. The saved choice is matched by its stored value, not its entry
 * text. The summary is read after the write, so it can show the new choice.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

/**
 * A video settings row with a fixed set of choices: a click lists the entries with the stored
 * value checked; picking one stores its value under key and refreshes the row's summary from
 * summaryProvider.
 */
public final class RowClickListener implements View.OnClickListener {
    public final VideoSettingsActivity activity;
    public final String key;
    public final String title;
    public final int entriesRes;
    public final int valuesRes;
    public final TextView summaryText;
    public final Function0 summaryProvider;

    public RowClickListener(VideoSettingsActivity activity, String key, String title, int entriesRes, int valuesRes, TextView summaryText, Function0 summaryProvider) {
        this.activity = activity;
        this.key = key;
        this.title = title;
        this.entriesRes = entriesRes;
        this.valuesRes = valuesRes;
        this.summaryText = summaryText;
        this.summaryProvider = summaryProvider;
    }

    @Override
    public void onClick(View view) {
        String[] entries = this.activity.getResources().getStringArray(this.entriesRes);
        String[] values = this.activity.getResources().getStringArray(this.valuesRes);
        SharedPreferences prefs = this.activity.prefs;
        AlertBuilder builder = DialogUtils.createBuilder(this.activity);
        builder.setTitle(this.title);
        builder.setItems(entries);
        // indexOf gives -1 when the key has no stored value or holds a value missing from
        // valuesRes, such as null before the first choice; that -1 then becomes the checked index.
        builder.checkedItem = Arrays.asList(values).indexOf(prefs.getString(this.key, null));
        builder.itemListener = (dialog, which) -> {
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // summaryProvider that reads these preferences on the next line already sees
            // values[which].
            prefs.edit().putString(this.key, values[which]).apply();
            if (this.summaryText != null) {
                this.summaryText.setText((CharSequence) this.summaryProvider.invoke());
            }
            // The dialog is closed only after the value is stored and the summary is refreshed.
            dialog.dismiss();
        };
        DialogUtils.show(new AlertDialog2(builder));
    }
}
