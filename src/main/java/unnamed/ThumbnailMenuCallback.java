/*
 * Drives the multi-select action mode of a ThumbnailActivity and also acts as its lifecycle
 * observer, pull-to-refresh listener and dialog button handler. onCreateActionMode inflates the
 * menu and hides the side pane on TV or tablet. onPrepareActionMode sets each item's visibility
 * and enablement from the current selection and the readonly preference. onActionItemClicked runs
 * the chosen operation on the selected images and usually ends the mode, and onDestroyActionMode
 * clears the selection and restores the pane. A lifecycle event or the dialog button finishes the
 * activity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class ThumbnailMenuCallback implements ActionMode.Callback, LifecycleEventObserver, SwipeRefreshLayout.OnRefreshListener, DialogButtonCallback {
   public final ThumbnailActivity activity;

   public ThumbnailMenuCallback(ThumbnailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      // Any lifecycle event delivered to this observer finishes the activity; the event type is
      // not checked.
      this.activity.finish();
   }

   @Override
   public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
      int itemId = menuItem.getItemId();
      ThumbnailActivity activity = this.activity;

      if (itemId == R.id.prepare_shortcut) {
         ArrayList images = activity.getSelectedImages();
         // A shortcut is prepared only when exactly one album is selected; any other selection
         // just ends the action mode.
         if (images.size() == 1 && ((SnapImage) images.get(0)).isAlbum()) {
            FolderShortcutHelper.prepareShortcut(activity, ((SnapImage) images.get(0)).m_data, AlbumImageAsyncTask.createAlbumTask(activity, activity._section, ((SnapImage) images.get(0)).m_data));
         }
         actionMode.finish();
         return true;
      } else if (itemId == R.id.start_slideshow) {
         activity.startSelectionSlideshow();
         actionMode.finish();
         return true;
      } else if (itemId == R.id.finish) {
         activity.endSelection();
         actionMode.finish();
         return true;
      } else if (itemId == R.id.shareimage) {
         ArrayList images = activity.getSelectedImages();
         ImageOperations.shareImages(activity, activity._section, activity._album, images);
         actionMode.finish();
         return true;
      } else if (itemId == R.id.move) {
         ArrayList images = activity.getSelectedImages();
         ImageOperations.moveImages(activity, activity._section, activity._album, images);
         actionMode.finish();
         return true;
      } else if (itemId == R.id.delete) {
         ArrayList images = activity.getSelectedImages();
         ImageOperations.deleteImages(activity, activity._section, images);
         actionMode.finish();
         return true;
      } else if (itemId == R.id.download) {
         ArrayList images = activity.getSelectedImages();
         // The copy dialog is kept on the activity.
         activity._dialog = ImageOperations.copyImages(activity, activity._section, activity._album, images);
         actionMode.finish();
         return true;
      } else if (itemId == R.id.menu_overflow) {
         // The overflow item is forwarded to the activity's options handling and leaves the action
         // mode open.
         activity.onOptionsItemSelected(menuItem);
         return true;
      }

      // Unhandled ids return false, so they are not consumed here.
      return false;
   }

   @Override
   public void onDestroyActionMode(ActionMode actionMode) {
      ThumbnailActivity activity = this.activity;
      activity.endSelection();
      // Restores the side pane that onCreateActionMode hid on TV or tablet.
      if (MultiModeHelper.isTvOrTablet(activity)) {
         View paneHolder = activity.findViewById(R.id.paneHolder);
         if (paneHolder != null) {
            paneHolder.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
      actionMode.getMenuInflater().inflate(R.menu.multiplemenu, menu);
      ThumbnailActivity activity = this.activity;
      if (MultiModeHelper.isTvOrTablet(activity)) {
         View paneHolder = activity.findViewById(R.id.paneHolder);
         if (paneHolder != null) {
            // Focus is cleared first so it does not stay inside the pane being hidden. INVISIBLE
            // keeps the pane's layout space.
            View focused = paneHolder.findFocus();
            if (focused != null) {
               focused.clearFocus();
            }

            paneHolder.setVisibility(View.INVISIBLE);
         }
      }

      return true;
   }

   @Override
   public void onRefresh() {
      // The shared bitmap cache is emptied before the refresh, so thumbnails are decoded again.
      ImageRepository.sBitmapCache.clear();
      this.activity.refresh();
   }

   @Override
   public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      ThumbnailActivity activity = this.activity;
      ArrayList images = activity.getSelectedImages();
      HashMap data;
      if (images.size() == 1 && ((SnapImage) images.get(0)).isAlbum()) {
         data = ((SnapImage) images.get(0)).m_data;
      } else {
         data = null;
      }

      MenuItem item = menu.findItem(R.id.prepare_shortcut);

      // The pin-to-home item is added on prepare when the inflated menu lacks it, and it is kept
      // in the overflow.
      if (item == null) {
         item = menu.add(0, R.id.prepare_shortcut, 0, R.string.pin_to_home);
         item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      }

      item.setVisible(FolderShortcutHelper.canPrepareShortcut(activity, data));
      MenuItem overflowItem = menu.findItem(R.id.menu_overflow);
      MenuItem slideshowItem = menu.findItem(R.id.start_slideshow);
      MenuItem moveItem = menu.findItem(R.id.move);
      MenuItem deleteItem = menu.findItem(R.id.delete);
      MenuItem downloadItem = menu.findItem(R.id.download);
      MenuItem shareItem = menu.findItem(R.id.shareimage);
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      // The readonly preference hides move and delete before the selection is looked at.
      moveItem.setVisible(!preferences.getBoolean("readonly", false));
      deleteItem.setVisible(!preferences.getBoolean("readonly", false));
      if (images.size() != 0) {
         int size = images.size();
         int index = 0;
         boolean allRemote = true;
         boolean hasFolder;

         // Stops at the first folder; allRemote covers only the items checked up to there
         while (true) {
            if (index >= size) {
               hasFolder = false;
               break;
            }

            // Example: for a selection of remote, local, folder, remote, allRemote turns false at
            // the second item and the loop stops at the third, so the fourth is never checked.
            SnapImage image = (SnapImage) images.get(index);
            index++;
            if (!MediaHelper.hasNoLocalType(image.m_data)) {
               allRemote = false;
            }

            if ("folder".equals(image.get("type"))) {
               hasFolder = true;
               break;
            }
         }

         // Move stays hidden under readonly even with no folder; download and share are hidden
         // whenever a folder is selected.
         moveItem.setVisible(!hasFolder && !preferences.getBoolean("readonly", false));
         boolean noFolder = !hasFolder;
         downloadItem.setVisible(noFolder);
         shareItem.setVisible(noFolder);
         moveItem.setEnabled(true);
         deleteItem.setEnabled(true);
         downloadItem.setEnabled(true);
         shareItem.setEnabled(true);
         // Any item with a local type, or any folder, hides move and puts delete into the overflow
         // as Remove. On API 29, delete is hidden entirely.
         if (!allRemote || hasFolder) {
            if (Build.VERSION.SDK_INT == 29) {
               deleteItem.setVisible(false);
            }

            moveItem.setVisible(false);
            deleteItem.setTitle(R.string.action_remove);
            deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
         }
      } else {
         // An empty selection keeps the items visible but disabled.
         moveItem.setEnabled(false);
         deleteItem.setEnabled(false);
         downloadItem.setEnabled(false);
         shareItem.setEnabled(false);
      }

      // When _selectAll is true the overflow item reads Select all; when false it reads Deselect
      // all.
      if (activity._selectAll) {
         overflowItem.setTitle(R.string.menu_selectall);
      } else {
         overflowItem.setTitle(R.string.menu_deselectall);
      }

      // Example: with three selected images, 3 is formatted into the selected_count string.
      actionMode.setTitle(String.format(activity.getResources().getString(R.string.selected_count), images.size()));
      slideshowItem.setEnabled(StartSlideshowTask.canStart(activity.getSelectedImages()));
      // On TV or tablet every item except start slideshow is hidden, overriding all the visibility
      // set above.
      if (MultiModeHelper.isTvOrTablet(activity)) {
         for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setVisible(menuItem.getItemId() == R.id.start_slideshow);
         }
      }

      return false;
   }

   /**
    * Close button of the "no photos" message of a search album: the empty result is left.
    */
   @Override
   public final void onButtonClick(AlertDialog2 dialog, Response which) {
      activity.finish();
   }
}
