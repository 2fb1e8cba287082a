/*
 * Drives the album list's contextual action bar. The menu is built once with two actions, and each
 * prepare pass refreshes the title and the slideshow state. Item clicks go back to the activity's
 * menu handler, and ending the mode takes the activity out of selection mode.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * The album list's selection mode (kind 5): "select all" and the slideshow of the selected
 * albums; its title counts the selection. Ending the mode leaves selection mode.
 */
public final class SelectAlbumSelectListener implements ActionMode.Callback {
    public final SelectAlbumActivity activity;
    public final byte kind;

    public SelectAlbumSelectListener(SelectAlbumActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The ids added here are the ones onActionItemClicked later forwards to the activity.
        menu.add(Menu.NONE, R.id.menu_select_all, Menu.NONE, R.string.menu_select_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, R.id.menu_slideshow, Menu.NONE, R.string.menu_slideshow).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The count is the size of the activity's getAllItems list. For example, 0 items puts 0 in
        // the title and disables the slideshow item.
        int count = this.activity.getAllItems().size();
        mode.setTitle(this.activity.getResources().getString(R.string.selected_count, count));
        MenuItem slideshow = menu.findItem(R.id.menu_slideshow);
        if (slideshow != null) {
            slideshow.setEnabled(count > 0);
        }
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The activity's boolean result tells the action mode whether the click was handled.
        return this.activity.onMenuItemSelected(item.getItemId());
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Checking the flag means exitSelectionMode runs only while the activity still reports
        // selection mode.
        if (this.activity.inSelectionMode) {
            this.activity.exitSelectionMode();
        }
    }
}
