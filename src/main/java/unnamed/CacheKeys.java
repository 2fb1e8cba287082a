package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

/**
 * What an album list was loaded for: the user, the source tab and its starting location. A
 * list cached under another key is stale.
 */
public final class CacheKeys {

    public static List currentKey(Context context) {
        String start = AlbumTabBar.isLocalTabSelected(context)
                ? com.bravazo.skyfolio.SDKHelper.getUserStringOrDefault(context, "startingLocation", "root")
                : AlbumTabBar.currentTabKey(context);
        return Arrays.asList(PreferenceManager.getDefaultSharedPreferences(context).getString("currentUser", null), AlbumViewUtils.getLocalTab(context), start);
    }
}
