package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list on TV, kind 1: moving the selection shows the selected album's sort label as the
 * scroll index.
 */
public final class IndexSelectListener implements AdapterView.OnItemSelectedListener {
    public final SelectAlbumActivity activity;
    public final byte kind;

    public IndexSelectListener(SelectAlbumActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.activity.updateScrollIndex();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        this.activity.updateScrollIndex();
    }
}
