package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The album list's source tabs: the preference keys each tab keeps its slideshow selection and
 * list mode under, and which tab is selected. The tab key of tab 0 is "", of tab 1 "Network",
 * tab 3 "Imported", tab 4 "DLNA", of the others "Local", as for the sort keys.
 */
public final class AlbumTabBar {

    /** Whether the slideshow plays all albums (0) or a saved selection (1), e.g. "ssNetworkAlbums". */
    public static String getSsAlbumsKey(Context context, int tab) {
        return "ss" + tabKey(context, tab) + "Albums";
    }

    /** The saved slideshow selection's album ids; callers append the user. */
    public static String getSlideshowSelectedKey(Context context, int tab) {
        return "slideshowSelected" + tabKey(context, tab) + "Albums";
    }

    /** The key a tab's album listing is refreshed and cached under. */
    public static String getAlbumsKey(Context context, int tab) {
        return tabKey(context, tab) + "Albums";
    }

    /**
     * True while the photo service's own tab (0) is selected: only there the user's stored
     * starting location applies; the other tabs start at currentTabKey.
     */
    public static boolean isLocalTabSelected(Context context) {
        return AlbumViewUtils.getLocalTab(context) == 0;
    }

    /** The starting location of the selected source tab. */
    public static String currentTabKey(Context context) {
        return AlbumViewUtils.getStartingLocation(context);
    }

    /**
     * Stores the list (true) or grid mode of the selected tab, under the key its readers use:
     * "localAlwaysList" (tab 2), "networkAlwaysList" (1), "dlnaAlwaysList" (4), else "alwaysList".
     */
    public static void setAlwaysList(Context context, boolean alwaysList) {
        int tab = AlbumViewUtils.getLocalTab(context);
        String key = tab == 2 ? "localAlwaysList" : tab == 1 ? "networkAlwaysList" : tab == 4 ? "dlnaAlwaysList" : "alwaysList";
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, alwaysList).apply();
    }

    private static String tabKey(Context context, int tab) {
        // The sort keys' tab names ("sort" + name + "Albums") are reused.
        String sortKey = AlbumViewUtils.getSortAlbumsKey(context, tab);
        return sortKey.substring("sort".length(), sortKey.length() - "Albums".length());
    }
}
