/*
 * Gives one object whose behaviour depends on the delegate it wraps. It drives the multi-select
 * action mode of SelectAlbumActivity, answers a dialog button, relays a cancellation check, stores
 * an overlay choice, and removes, focuses or hides keyboards for settings and views. Static
 * helpers set ListPreference summaries and build Microsoft Graph content URLs for subtitle
 * entries. The action-mode methods follow the ActionMode.Callback order: create inflates the menu,
 * prepare shows and titles items for the current selection, item clicks run an action and mostly
 * finish the mode, and destroy leaves selection mode.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.SidecarSubtitles;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsDisplayActivity;
import com.bravazo.skyfolio.SettingsSlideshowActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import androidx.appcompat.view.ActionMode;

/**
 * Each instance plays one role chosen by kind, and delegate holds that role's object. Every method
 * casts delegate to the type its role expects, so calling a method meant for another kind throws
 * ClassCastException. The library copies R8 had merged in, which nothing builds or calls, stand
 * in TypedHolder3LibraryCopy, out of the build.
 */
public class TypedHolder3 implements ActionMode.Callback, DialogButtonCallback, Cancellable2, ChoiceListener {
   /**
    * Set once by either constructor and never changed afterwards.
    */
   public final byte kind;
   /**
    * This field is not final, so an instance built with the byte and boolean constructor can have
    * its delegate set later.
    */
   public Object delegate;

   /**
    * Shows the entry text paired with value, or the "not set" string when the value is absent,
    * there are no entries, or the index is past the entries. For example, values [a, b] with
    * entries [A, B] and value "b" give index 1, so the summary is "B".
    */
   public static void updateListSummary(ListPreference preference, String value) {
      int index = preference.findIndexOfValue(value);
      if (index < 0) {
         preference.setSummary(R.string.video_setting_not_set);
      } else {
         CharSequence[] entries = preference.getEntries();
         if (entries == null) {
            preference.setSummary(R.string.video_setting_not_set);
         } else if (index < entries.length) {
            preference.setSummary(preference.getEntries()[index]);
         } else {
            preference.setSummary(R.string.video_setting_not_set);
         }
      }

   }

   /**
    * Works like updateListSummary, but "full" goes straight to the full-volume string, which is
    * also the fallback for every unmatched case.
    */
   public static void updateFullListSummary(ListPreference preference, String value) {
      if ("full".equals(value)) {
         preference.setSummary(R.string.video_volume_full);
      } else {
         int index = preference.findIndexOfValue(value);
         if (index < 0) {
            preference.setSummary(R.string.video_volume_full);
         } else {
            CharSequence[] entries = preference.getEntries();
            if (entries == null) {
               preference.setSummary(R.string.video_volume_full);
            } else if (index < entries.length) {
               preference.setSummary(preference.getEntries()[index]);
            } else {
               preference.setSummary(R.string.video_volume_full);
            }
         }
      }

   }

   /**
    * Entries with extra set get the literal "network" instead of a URL. Otherwise both ids are
    * URI-encoded. A non-empty remoteId selects the drives/{remoteId}/items/{id}/content form, and
    * a null or empty one falls back to me/drive/items/{id}/content.
    */
   public static String getContentUrl(SidecarSubtitles.Entry entry) {
      if (entry.extra != null) {
         return "network";
      }
      String itemId = Uri.encode(entry.id);
      String remoteId = entry.remoteId;
      if (remoteId != null && !remoteId.isEmpty()) {
         return "https://graph.microsoft.com/v1.0/drives/" + Uri.encode(entry.remoteId) + "/items/" + itemId + "/content";
      }
      return StringHelper.concat("https://graph.microsoft.com/v1.0/me/drive/items/", itemId, "/content");
   }

   public TypedHolder3(Object delegate, byte kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * A null delegate does nothing. Otherwise the input method service hides the soft keyboard for
    * the window holding the view, passing no flags.
    */
   public void hideKeyboard() {
      View view = (View)this.delegate;
      if (view != null) {
         InputMethodManager manager = (InputMethodManager)view.getContext().getSystemService("input_method");
         manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

    @Override
   public void onButtonClick(AlertDialog2 dialog, Response response) {
      // The dialog and response are ignored, so any button leads to the same preference sync.
      SettingsSlideshowActivity activity = (SettingsSlideshowActivity)this.delegate;
      activity.syncStartOnBootPreference();
   }

    @Override
   public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater().inflate(R.menu.multiplemenu, menu);
      SelectAlbumActivity activity = (SelectAlbumActivity)this.delegate;
      int sdkVersion = SDKHelper.sdkVersion;
      // On TV or tablet, focus is cleared inside the top bar before hiding it (4 is
      // View.INVISIBLE), so focus is not left on a hidden view. Returning true lets the action
      // mode start.
      if (MultiModeHelper.isTvOrTablet(activity)) {
         View bar = activity.findViewById(R.id.album_top_bar);
         if (bar != null) {
            View focused = bar.findFocus();
            if (focused != null) {
               focused.clearFocus();
            }

            bar.setVisibility(4);
         }
      }

      return true;
   }

    @Override
   public void onDestroyActionMode(ActionMode mode) {
      SelectAlbumActivity activity = (SelectAlbumActivity)this.delegate;
      activity.exitSelectionMode();
      if (MultiModeHelper.isTvOrTablet(activity)) {
         View bar = activity.findViewById(R.id.album_top_bar);
         if (bar != null) {
            // 0 is View.VISIBLE, which restores the bar hidden in onCreateActionMode.
            bar.setVisibility(0);
         }
      }

   }

    @Override
   public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      SelectAlbumActivity activity = (SelectAlbumActivity)this.delegate;
      ArrayList items = activity.getAllItems();
      HashMap folderData;
      // Folder data is passed on only for a selection of exactly one folder. Any other selection
      // gives null to canPrepareShortcut.
      if (items.size() == 1 && ((SnapImage)items.get(0)).isFolder()) {
         folderData = ((SnapImage)items.get(0)).m_data;
      } else {
         folderData = null;
      }

      ExecutorService executor = FolderShortcutHelper.executor;
      MenuItem shortcutItem = menu.findItem(R.id.prepare_shortcut);
      // The pin item is added when the inflated menu lacks it. Show-as-action 0 keeps it in the
      // overflow.
      if (shortcutItem == null) {
         shortcutItem = menu.add(0, R.id.prepare_shortcut, 0, R.string.pin_to_home);
         shortcutItem.setShowAsAction(0);
      }

      shortcutItem.setVisible(FolderShortcutHelper.canPrepareShortcut(activity, folderData));
      MenuItem selectAllItem = menu.findItem(R.id.menu_overflow);
      MenuItem slideshowItem = menu.findItem(R.id.start_slideshow);
      MenuItem editItem = menu.findItem(R.id.move);
      MenuItem deleteItem = menu.findItem(R.id.delete);
      MenuItem downloadItem = menu.findItem(R.id.download);
      MenuItem shareItem = menu.findItem(R.id.shareimage);
      boolean readOnly = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("readonly", false);
      boolean hasItems = !items.isEmpty();
      int size = items.size();
      int i = 0;
      boolean allLocal = true;

      // One item whose data has no local type is enough to make allLocal false. That hides editing
      // and turns delete into remove further down.
      while(i < size) {
         Object item = items.get(i);
         ++i;
         HashMap<String, Object> data = ((SnapImage)item).m_data;
         if (MediaHelper.hasNoLocalType(data)) {
            allLocal = false;
         }
      }

      boolean hasAlbums = activity.hasFolderSelection();
      // Editing needs no album selection, no read-only setting, and all-local items. Download and
      // share are hidden whenever albums are selected.
      editItem.setVisible(!hasAlbums && !readOnly && allLocal);
      boolean noAlbums = !hasAlbums;
      downloadItem.setVisible(noAlbums);
      shareItem.setVisible(noAlbums);
      // Deletion is offered only when nothing selected is read-only or a special album
      boolean canDelete = false;
      // The read-only setting is read again through the base context. Either read being true
      // leaves delete hidden.
      if (!readOnly && !PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getBoolean("readonly", false)) {
         canDelete = true;
         ArrayList selected = activity.getAllItems();
         int selectedCount = selected.size();

         // The scan stops at the first blocker: the "folderup" entry, or an album that is special,
         // NOSET, PHOTOSTREAM, a folder root or shared.
         for(int j = 0; j < selectedCount; ++j) {
            SnapImage image = (SnapImage)selected.get(j);
            String id = (String)image.getAttribute("id");
            if ("folderup".equals(id)) {
               canDelete = false;
               break;
            }

            if (image instanceof SnapAlbum) {
               SnapAlbum album = (SnapAlbum)image;
               if (ExploreFolderOps.isSpecialAlbum(album) || "NOSET".equals(id) || "PHOTOSTREAM".equals(id) || album.isFolderRoot() || album.isShared()) {
                  canDelete = false;
                  break;
               }
            }
         }
      }

      deleteItem.setVisible(canDelete);
      // On API level 29, delete is hidden outright when the selection has non-local items or
      // albums.
      if ((!allLocal || hasAlbums) && Build.VERSION.SDK_INT == 29) {
         deleteItem.setVisible(false);
      }

      // This runs after the visibility is set, so it overrides the earlier edit setting and only
      // retitles delete.
      if (!allLocal || hasAlbums) {
         editItem.setVisible(false);
         deleteItem.setTitle(R.string.action_remove);
      }

      // With an empty selection these items stay visible but are disabled.
      editItem.setEnabled(hasItems);
      deleteItem.setEnabled(hasItems);
      downloadItem.setEnabled(hasItems);
      shareItem.setEnabled(hasItems);
      deleteItem.setShowAsAction(0);
      slideshowItem.setEnabled(StartSlideshowTask.canStart(activity.getAllItems()));
      int titleId;
      // The title follows allSelected: true gives the menu_selectall string and false gives
      // menu_deselectall.
      if (activity.allSelected) {
         titleId = R.string.menu_selectall;
      } else {
         titleId = R.string.menu_deselectall;
      }

      selectAllItem.setTitle(titleId);
      mode.setSubtitle(String.format(activity.getResources().getString(R.string.selected_count), items.size()));
      int sdkVersion = SDKHelper.sdkVersion;
      // On TV or tablet, every item except start slideshow is hidden, overriding all the
      // visibility set above.
      if (MultiModeHelper.isTvOrTablet(activity)) {
         for(int j = 0; j < menu.size(); ++j) {
            MenuItem menuItem = menu.getItem(j);
            menuItem.setVisible(menuItem.getItemId() == R.id.start_slideshow);
         }
      }

      return false;
   }

    @Override
   public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      SelectAlbumActivity activity = (SelectAlbumActivity)this.delegate;
      int itemId = item.getItemId();
      // The shortcut is prepared only for a single selected folder. Otherwise the click just ends
      // the mode.
      if (itemId == R.id.prepare_shortcut) {
         ArrayList items = activity.getAllItems();
         if (items.size() == 1 && ((SnapImage)items.get(0)).isFolder()) {
            FolderShortcutHelper.prepareShortcut(activity, ((SnapImage)items.get(0)).m_data, AlbumImageAsyncTask.createAlbumTask(activity, activity.session, ((SnapImage)items.get(0)).m_data));
         }
      } else if (itemId == R.id.start_slideshow) {
         activity.startAlbumSlideshow();
      } else if (itemId == R.id.shareimage) {
         ImageOperations.shareImages(activity, activity.session, activity.getStartingAlbum(), activity.getAllItems());
      } else if (itemId == R.id.move) {
         ImageOperations.editImage(activity, activity.session, activity.getStartingAlbum(), (SnapImage) activity.getAllItems().get(0));
      } else if (itemId == R.id.delete) {
         ArrayList items = activity.getAllItems();
         // A non-empty selection that includes folders is scanned first. Anything else goes
         // straight to ImageOperations.deleteImages.
         if (!items.isEmpty() && activity.hasFolderSelection()) {
            ImageRepository repository = activity.session;
            int size = items.size();
            int i = 0;

            while(true) {
               if (i >= size) {
                  // "#" in the confirmation text is replaced with the item count, for example
                  // three items turn "Delete # items?" into "Delete 3 items?". Yes runs a
                  // TaskBundle of kind 7 over the selection.
                  String message = activity.getResources().getString(R.string.confirm_delete_count).replace("#", "" + items.size());
                  AlertBuilder builder = new AlertBuilder(activity);
                  builder.title(R.string.menu_delete);
                  builder.content(message);
                  builder.positiveText(R.string.yes);
                  builder.onPositive = new TaskBundle(activity, repository, items, (byte) 7);
                  builder.negativeText(R.string.no);
                  AlertDialog2 dialog = new AlertDialog2(builder);
                  MultiModeHelper.adjustDialog(dialog);
                  dialog.show();
                  break;
               }

               // The first item whose data LocalMediaDeleter treats as a folder hands the whole
               // selection, as data maps, to its own confirmation. The count dialog is then never
               // built.
               if (LocalMediaDeleter.isFolder(((SnapImage)items.get(i)).m_data)) {
                  ArrayList<HashMap<String, Object>> localItems = new ArrayList<>();
                  for (Object selected : items) localItems.add(((SnapImage) selected).m_data);
                  LocalMediaDeleter.showDeleteConfirmation(null, new DeferredAction(activity, false), activity, localItems, false);
                  break;
               }

               ++i;
            }
         } else {
            ImageOperations.deleteImages(activity, activity.session, items);
         }
      } else if (itemId == R.id.download) {
         // ImageOperations saves in the background and reports the count when done.
         ImageOperations.downloadImages(activity, activity.session, activity.getAllItems());
      } else {
         // Ids not handled here return false so the click can be handled elsewhere. The overflow
         // item is passed to the activity's options handler and returns without finishing, so
         // selection mode stays open.
         if (itemId != R.id.menu_overflow) {
            return false;
         }

         activity.onOptionsItemSelected(item);
         return true;
      }

      // Every handled action except overflow closes the action mode, including a shortcut click
      // that prepared nothing.
      mode.finish();
      return true;
   }

    @Override
   public boolean isCancelled() {
      // Only valid when delegate is a SyncCheck.
      return ((SyncCheck)this.delegate).isCancelled();
   }

    @Override
   public void onChoiceSelected(int overlay) {
      // The chosen overlay is stored as an int under "overlay" in the SharedPreferences that serve
      // as delegate.
      SharedPreferences.Editor editor = ((SharedPreferences)this.delegate).edit();
      editor.putInt("overlay", overlay);
      SDKHelper.applyOrCommit(editor);
   }

   /**
    * A key that finds no preference changes nothing. Otherwise removal is tried in both video
    * categories, so the preference is dropped from whichever of them holds it.
    */
   public void removePreferenceFromCategories(String key) {
      PreferenceActivity activity = (SettingsDisplayActivity)this.delegate;
      Preference preference = activity.findPreference(key);
      if (preference != null) {
         PreferenceGroup videos = (PreferenceCategory)activity.findPreference("videosCategory");
         if (videos != null) {
            videos.removePreference(preference);
         }

         PreferenceGroup compatibility = (PreferenceCategory)activity.findPreference("videoCompatibilityCategory");
         if (compatibility != null) {
            compatibility.removePreference(preference);
         }
      }

   }

   public void focusView() {
      View view = (View)this.delegate;
      if (view != null) {
         boolean inEditMode = view.isInEditMode();
         View target;
         // A view in edit mode, or one that edits text, takes focus itself. Any other view defers
         // to whatever already has focus in its window.
         if (!inEditMode && !view.onCheckIsTextEditor()) {
            target = view.getRootView().findFocus();
         } else {
            view.requestFocus();
            target = view;
         }

         // If nothing has focus, the window's content view is used instead.
         if (target == null) {
            target = view.getRootView().findViewById(android.R.id.content);
         }

         // The runnable is posted only when the target's window has focus. Otherwise nothing
         // happens.
         if (target != null && target.hasWindowFocus()) {
            target.post(new SnapRunnable(target, (byte) 3));
         }

      }
   }

   /**
    * delegate stays null until it is assigned. hideKeyboard and focusView then do nothing, while
    * methods that call through delegate throw NullPointerException.
    */
   public TypedHolder3(byte kind, boolean flag) {
      this.kind = kind;
   }

}
