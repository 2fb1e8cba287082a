package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;
import java.util.List;

/**
 * Last step of a preference screen's setup: the system-bar insets (InsetsHelper), and a long
 * press on one of the named information rows (support code, Play ID, version ...) copies its
 * summary, so it can be pasted into a message to support.
 */
public final class PreferenceScreenHelper {
    private PreferenceScreenHelper() {
    }

    public static void setup(Activity activity, ListView list, Toolbar toolbar, View container, String... copyableKeys) {
        InsetsHelper.applyInsets(activity, list, toolbar, container);
        if (list == null) {
            return;
        }
        final List<String> keys = Arrays.asList(copyableKeys);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof Preference) || !keys.contains(((Preference) item).getKey()) || ((Preference) item).getSummary() == null) {
                return false;
            }
            CharSequence summary = ((Preference) item).getSummary();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(((Preference) item).getTitle(), summary));
            Toast.makeText(activity, summary, Toast.LENGTH_SHORT).show();
            return true;
        });
    }
}
