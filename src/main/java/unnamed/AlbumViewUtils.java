package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The album list's source tab ("local_tab": 0 the photo service, 1 network shares, 2 this
 * device, 3 imported, 4 DLNA servers) and the preference keys each tab keeps its sort order
 * under, e.g. tab 4 sorts albums by "sortDLNAAlbums"; a per-album order appends the album id.
 */
public abstract class AlbumViewUtils {

   public static int getLocalTab(Context context) {
      // A missing "local_tab" counts as the service tab, as in every other read of it.
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0);
   }

   public static boolean isLocalTab(Context context) {
      return getLocalTab(context) == 2;
   }

   public static boolean isNetworkTab(Context context) {
      return getLocalTab(context) == 1;
   }

   public static String getSortAlbumsKey(Context context, int tab) {
      return "sort" + tabKey(tab) + "Albums";
   }

   public static String getReverseSortAlbumsKey(Context context, int tab) {
      return "reverseSort" + tabKey(tab) + "Albums";
   }

   public static String getSortThumbnailsKey(Context context, int tab) {
      return "sort" + tabKey(tab) + "Thumbnails";
   }

   public static String getReverseSortThumbnailsKey(Context context, int tab) {
      return "reverseSort" + tabKey(tab) + "Thumbnails";
   }

   // Tabs 0, 1, 3 and 4 have their own keys; any other tab, 2 included, uses the local ones.
   private static String tabKey(int tab) {
      switch (tab) {
         case 0:
            return "";
         case 1:
            return "Network";
         case 3:
            return "Imported";
         case 4:
            return "DLNA";
         default:
            return "Local";
      }
   }
}
