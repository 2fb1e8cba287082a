package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.SmbConnections;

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

   /**
    * Where the album list of a source tab starts when its user picked no folder: the source's
    * root, "NAME__root" with NAME the active storage (tab 2), connection (tab 1) or server id
    * (tab 4), as the starting-location picker (SelectorClickListener) stores it. Other tabs
    * start at "root".
    */
   public static String getRootId(Context context, int tab) {
      String source = sourceName(context, tab);
      return source == null ? "root" : Uri.encode(source) + "__root";
   }

   /**
    * The starting location the picker stored for the selected tab, else the tab's root.
    */
   public static String getStartingLocation(Context context) {
      return getStartingLocation(context, getLocalTab(context));
   }

   /**
    * The starting location the picker stored for the given tab, else the tab's root.
    */
   public static String getStartingLocation(Context context, int tab) {
      String prefix = startingLocationPrefix(context, tab);
      String rootId = getRootId(context, tab);
      return prefix == null ? rootId : PreferenceManager.getDefaultSharedPreferences(context).getString(prefix, rootId);
   }

   public static String getStartingLocationTitle(Context context) {
      String prefix = startingLocationPrefix(context, getLocalTab(context));
      return prefix == null ? "" : PreferenceManager.getDefaultSharedPreferences(context).getString(prefix + "_title", "");
   }

   /**
    * Screens 600 dp wide and more (tablets, TVs) put the tab bar into the toolbar.
    */
   public static boolean isTabletLayout(Context context) {
      return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
   }

   /**
    * Whether the selected tab shows its albums as a list (the layout toggle of the album list's
    * sheet), under the tab's own key and default, as the album list reads it.
    */
   public static boolean isLocalDeviceView(Context context) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      int tab = getLocalTab(context);
      return tab == 2 ? prefs.getBoolean("localAlwaysList", false)
            : tab == 1 ? prefs.getBoolean("networkAlwaysList", true)
            : tab == 4 ? prefs.getBoolean("dlnaAlwaysList", true)
            : prefs.getBoolean("alwaysList", false);
   }

   /**
    * Chains D-pad focus from top to bottom: toolbar, account header (when shown), trial banner
    * (when shown), album list; each view's "up" is the nearest shown view above it.
    */
   /**
    * On a TV the grid takes the focus on its first item once it has laid out items; false while
    * it has none yet, so the caller tries again after the next layout.
    */
   public static boolean focusFirstItem(GridView grid) {
      if (grid == null || grid.getChildCount() == 0) {
         return false;
      }
      grid.setSelection(0);
      return grid.requestFocus();
   }

   public static void linkFocus(Toolbar toolbar, View accountHeader, View trialBar, AbsListView list) {
      View above = toolbar;
      if (accountHeader != null && accountHeader.getVisibility() == View.VISIBLE) {
         link(above, accountHeader);
         above = accountHeader;
      }
      if (trialBar != null && trialBar.getVisibility() == View.VISIBLE) {
         link(above, trialBar);
         above = trialBar;
      }
      if (list != null) {
         link(above, list);
      }
   }

   private static void link(View above, View below) {
      if (above == null || below == null) return;
      if (above.getId() == View.NO_ID) above.setId(View.generateViewId());
      if (below.getId() == View.NO_ID) below.setId(View.generateViewId());
      below.setNextFocusUpId(above.getId());
      above.setNextFocusDownId(below.getId());
   }

   // The key the picker stores a tab's starting location under ("..._title" holds its title).
   private static String startingLocationPrefix(Context context, int tab) {
      String source = sourceName(context, tab);
      if (source == null) return null;
      return tab == 2 ? source + "_local_starting_location" : source + "_starting_location";
   }

   private static String sourceName(Context context, int tab) {
      if (tab == 2) {
         return LocalStorage.getActiveStorage(context);
      } else if (tab == 1) {
         Object connection = SmbConnections.getActiveConnection(context);
         return connection == null ? null : connection.toString();
      } else if (tab == 4) {
         Place url = DlnaDeviceHelper.getPreferences(context).getActiveConnection();
         return url == null ? null : url.id;
      }
      return null;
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
