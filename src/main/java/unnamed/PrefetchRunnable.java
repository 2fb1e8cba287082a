package unnamed;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;

import java.util.ArrayList;

/**
 * Kind 1: the delayed first prefetch batch of the thumbnail grid. It runs only while it is still
 * the pending batch and the grid still shows the same album and adapter.
 */
public final class PrefetchRunnable implements Runnable {
    public final byte kind;
    public final ThumbnailActivity activity;
    public final SnapAlbum album;
    public final AbsListView view;
    public final ListAdapter adapter;
    public final ArrayList targets;

    public PrefetchRunnable(ThumbnailActivity activity, SnapAlbum album, AbsListView view, ListAdapter adapter, ArrayList targets, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.album = album;
        this.view = view;
        this.adapter = adapter;
        this.targets = targets;
    }

    @Override
    public final void run() {
        if (activity._pendingScrollTask != this) {
            return;
        }
        activity._pendingScrollTask = null;
        activity._pendingScrollView = null;
        if (activity.isFinishing() || activity.isDestroyed() || activity._album != album || view.getAdapter() != adapter) {
            return;
        }
        ThumbnailPrefetcher.prefetchAlbums(activity, activity._section, album, targets);
    }
}
