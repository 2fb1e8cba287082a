/*
 * Pull-to-refresh listener that hands the swipe gesture to the SelectAlbumActivity it was built
 * with, which reloads only when the kind is 20.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Kind 20: pulling the album list down reloads the selected tab's albums.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final int kind;
    private final Object host;

    public RefreshListener(SelectAlbumActivity activity, byte kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public void onRefresh() {
        if (host instanceof SelectAlbumActivity) onSelectAlbum((SelectAlbumActivity) host);
    }

    private void onSelectAlbum(SelectAlbumActivity activity) {
        // Any other kind leaves the pull without effect, so the list is not reloaded.
        if (kind == 20) activity.reloadAlbums();
    }
}
