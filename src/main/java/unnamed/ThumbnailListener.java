package unnamed;

import androidx.appcompat.view.ActionMode;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Tells the thumbnail screen that its selection changed: the action mode's title shows the
 * count and its menu is prepared again (share is enabled only with a selection).
 */
public final class ThumbnailListener implements Runnable {
    public final ThumbnailActivity activity;

    public ThumbnailListener(ThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActionMode mode = activity._actionMode;
        if (mode != null) {
            int count = activity._selectionState.keys.size();
            mode.setTitle(activity.getString(R.string.selected_count, count));
            mode.invalidate();
        }
    }
}
