package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Kind 2: on TV, moving the focus through the thumbnail grid shows the focused item's label for
 * the current sort in the toolbar.
 */
public final class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final ThumbnailActivity activity;
    public final GridView gridView;

    public GridItemSelectedListener(ThumbnailActivity activity, GridView gridView, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateSearchButton();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        activity.updateSortLabel();
    }
}
