/*
 * Turns a long press on an album into a selection toggle: it looks up the pressed album, enters
 * selection mode through the activity's menu handler if needed, flips the album's selected state,
 * then redraws the list and refreshes the action mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapImage;

/**
 * A long press on an album starts selection mode with that album selected; in selection mode it
 * toggles the album like a tap.
 */
public final class AlbumLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SelectAlbumActivity activity;

    public AlbumLongClickListener(SelectAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        SelectAlbumActivity activity = this.activity;
        SnapImage image = activity.getImageAt(position);
        // A position with no album returns false, leaving the press unconsumed.
        if (image == null) {
            return false;
        }
        if (!activity.inSelectionMode) {
            activity.onMenuItemSelected(com.bravazo.skyfolio.R.id.menu_selection);
        }
        activity.selectionState.setSelected(image, !activity.selectionState.isSelected(image));
        ((BaseAdapter) activity.getAdapter2()).notifyDataSetChanged();
        // invalidate makes the action mode prepare its menu again for the new selection.
        if (activity.actionMode != null) {
            activity.actionMode.invalidate();
        }
        // Returning true consumes the press, so no item click follows it.
        return true;
    }
}
