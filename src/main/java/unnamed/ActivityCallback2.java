/*
 * Delivers a loaded favorites registry to the activity that asked for it, with kind choosing the
 * target: 0 for GalleryActivity, 1 for SelectAlbumActivity, any other value for ThumbnailActivity.
 * Each branch first ignores the result if requestId no longer matches that activity's current
 * request counter, or if the activity is finishing or destroyed. Otherwise it clears the
 * activity's pending-load reference. On a null registry it logs and stops; on success it stores
 * the registry, sets the loaded flag and refreshes the affected views.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

public final class ActivityCallback2 implements ResultCallback {
    public final byte kind;
    public final AppState activity;
    public final int requestId;

    /**
     * kind must match the concrete type of appState, because onResult casts it without checking.
     */
    public ActivityCallback2(AppState appState, int requestId, byte kind) {
        this.kind = kind;
        this.activity = appState;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(CacheRegistry cacheRegistry) {
        byte kind = this.kind;
        final int requestId = this.requestId;
        AppState appState = this.activity;
        switch (kind) {
            case 0:
                GalleryActivity gallery = (GalleryActivity) (Object) appState;
                List list = GalleryActivity.pendingRestoreImages;
                // If requestCounter has moved on from the id captured at construction, the result
                // is stale and is dropped; id 3 against a counter of 4 leaves the gallery
                // untouched.
                if (requestId != gallery.requestCounter || gallery.isFinishing() || gallery.isDestroyed())
                    break;

                // This is cleared before the null check, so the handle is released whether the
                // load succeeded or failed.
                gallery.imageLoadHandle = null;
                if (cacheRegistry == null) {
                    Object lock = ImageRepository.locationLock;
                    Logger6.logError("Error opening indexed favorites");
                    break;
                }

                gallery.imageLoadToken = cacheRegistry;
                gallery.favoriteEnabled = true;
                // The gallery itself holds the favorites' registry and flag (set above).
                gallery.updateFavorite();
                gallery.updateControlVisibility();

                GalleryPagerView slideshowPager = gallery.slideshowPager;
                // The registry is already stored at this point, so a missing pager or adapter only
                // skips the redraw.
                if (slideshowPager == null || slideshowPager.getGalleryPagerAdapter() == null) {
                    break;
                }

                gallery.slideshowPager.getGalleryPagerAdapter().gridAdapter.notifyDataSetChanged();
                break;
            case 1:
                SelectAlbumActivity selectAlbum = (SelectAlbumActivity) appState;
                int defaultCode = SelectAlbumActivity.DEFAULT_CODE;
                if (requestId != selectAlbum.loadSequence || selectAlbum.isFinishing() || selectAlbum.isDestroyed())
                    break;

                selectAlbum.imageLoadJob = null;
                if (cacheRegistry == null) {
                    // On failure the album screen also forgets its current image id, which the
                    // other two branches do not do.
                    selectAlbum.currentImageId = null;
                    Object lock = ImageRepository.locationLock;
                    Logger6.logError("Error opening indexed favorites");
                    break;
                }

                selectAlbum.imageLoadState = cacheRegistry;
                selectAlbum.albumsFetched = true;
                selectAlbum.refreshAdapterState();
                selectAlbum.updateEmptyState();
                break;
            default:
                ThumbnailActivity thumbnail = (ThumbnailActivity) appState;
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                if (requestId != thumbnail._loadingGeneration || thumbnail.isFinishing() || thumbnail.isDestroyed())
                    break;

                thumbnail._loadingTask = null;
                if (cacheRegistry == null) {
                    Object lock = ImageRepository.locationLock;
                    Logger6.logError("Error opening indexed favorites");
                    break;
                }

                thumbnail._gridState = cacheRegistry;
                thumbnail._indexLoaded = true;
                thumbnail.updateSearchButton();
                GridView gridView = thumbnail._gridView;
                // The cast below needs a BaseAdapter, so a missing grid or any other adapter type
                // skips the refresh.
                if (gridView == null || !(gridView.getAdapter() instanceof BaseAdapter)) {
                    break;
                }

                // With a positive media filter, an AlbumRefreshTask rebuilds the grid instead of
                // just notifying it of changed data.
                if (thumbnail._mediaFilter > 0) {
                    new AlbumRefreshTask(thumbnail, false, true).start();
                    break;
                }

                ((BaseAdapter) thumbnail._gridView.getAdapter()).notifyDataSetChanged();
                break;
        }
    }
}
