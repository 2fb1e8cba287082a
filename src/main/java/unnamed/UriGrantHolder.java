package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where SubtitleStore's persisted-URI role takes and releases read grants (context) and keeps
 * the URIs it owns (preferences, key "owned").
 */
public final class UriGrantHolder {
    public final Context context;
    public final SharedPreferences preferences;

    public UriGrantHolder(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }
}
