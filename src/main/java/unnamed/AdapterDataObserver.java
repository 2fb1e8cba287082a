package unnamed;

import android.database.DataSetObserver;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Keeps the album list's empty message and trial banner in step with its adapter's contents.
 */
public final class AdapterDataObserver extends DataSetObserver {
    public final SelectAlbumActivity activity;

    public AdapterDataObserver(SelectAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.updateEmptyState();
        }
    }

    @Override
    public final void onInvalidated() {
        onChanged();
    }
}
