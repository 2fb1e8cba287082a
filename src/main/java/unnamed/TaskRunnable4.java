/*
 * Runs one of several follow-up actions, picked by the kind byte, on the main flow of the app,
 * each taking its context object from target and its result from value. The actions include
 * showing a delete-failure toast, applying a loaded music playlist, applying a favorite flag to a
 * slideshow, patching a photo search result, adding a scope row when none exists, focusing dialog
 * rows on a television, tearing down a map snapshotter, removing a child view, and installing
 * freshly loaded images into the gallery pager. Each case casts target and value to the types it
 * expects, so the creator must pair every kind with matching objects. A kind that no case lists
 * does nothing.
 */
package unnamed;

import com.bravazo.skyfolio.R;
import com.google.android.gms.maps.MapView;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.device.iap.model.RequestId;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.adapters.GalleryPagerAdapter;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/**
 * Carries one deferred action as a kind code plus two untyped operands, so a single Runnable type
 * can serve many call sites; both operands are fixed when it is built and are only read by run.
 */
public final class TaskRunnable4 implements Runnable {
    /**
     * Selects the branch in run; values with no case fall out of the switch and leave everything
     * unchanged.
     */
    public final byte kind;
    /**
     * The object the action works on, such as an activity, a controller, a view or a loader; its
     * expected type depends on kind.
     */
    public final Object target;
    /**
     * The result handed to the action, such as a Throwable, a loaded list or a database row; some
     * cases accept null here and treat it as no result.
     */
    public final Object value;

    /**
     * The parameters come as target, value, kind, which is not the order the fields are declared
     * in, so call sites must follow this signature.
     */
    public TaskRunnable4(Object target, Object value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Every case returns on its own, so no case falls into the next.
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.target;
                Throwable error = (Throwable) this.value;
                LocalMediaDeleter deleter = LocalMediaDeleter.INSTANCE;
                // A Throwable may have no message, so a fixed text is used instead and the toast
                // always has something to show.
                String message = error.getMessage();
                if (message == null) {
                    message = "Unable to delete this folder.";
                }
                LocalMediaDeleter.showToast(activity, message);
                return;
            }
            case 10: {
                CachedCustomerInfo state = (CachedCustomerInfo) this.target;
                List results = (List) this.value;
                GalleryActivity activity = (GalleryActivity) state.activity;
                String sessionId = (String) state.sessionId;
                // The playlist is applied only when the session time and id stored with the
                // request still match the activity's current session, so results from a load
                // started for an earlier session are dropped.
                if (activity.isCurrentSession(state.sessionTime, sessionId)) {
                    activity.setMusicPlaylist(results);
                    return;
                }
                return;
            }
            case 13: {
                SlideshowUpdater updater = (SlideshowUpdater) this.target;
                PhotoIndexRow row = (PhotoIndexRow) this.value;
                SlideshowController controller = (SlideshowController) updater.controller;
                // The generation number is copied when the lookup starts; if the controller has
                // moved on since then, this row belongs to an older request and is ignored.
                if (updater.generation == controller.generation) {
                    // A null row means the lookup found no entry, which is treated as not
                    // favorite.
                    controller.favorite = row != null && row.favorite;
                    controller.loaded = true;
                    controller.refresh();
                    return;
                }
                return;
            }
            case 14: {
                SearchResultUpdater updater = (SearchResultUpdater) this.target;
                PhotoIndexRow row = (PhotoIndexRow) this.value;
                PhotoSearchActivity activity = (PhotoSearchActivity) updater.host;
                PhotoIndexRow oldRow = (PhotoIndexRow) updater.target;
                // The id of the row being updated leaves the selection set before the destroyed
                // check, so the marker is cleared even when the screen is closing.
                activity.selectedIds.remove(oldRow.rowId);
                if (!activity.destroyed && !activity.isFinishing()) {
                    // A null row means the update produced nothing, so only an error toast is
                    // shown and the list keeps its old contents.
                    if (row == null) {
                        activity.showErrorToast();
                        return;
                    }
                    long rowId = row.rowId;
                    // Under filter 1, a row that is no longer favorite makes the search run again
                    // with argument 2 instead of being patched into the current list.
                    if (activity.filter == 1 && !row.favorite) {
                        PhotoSearchActivity.refreshSearch(activity, 2);
                        return;
                    }
                    // The results list is rebuilt in its original order, with any entry sharing
                    // the updated row's id replaced by the new row; if no id matches, the list
                    // comes back with the same items.
                    Iterable iterable = (Iterable) activity.results;
                    ArrayList arrayList = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        PhotoIndexRow item = (PhotoIndexRow) it.next();
                        if (item.rowId == rowId) {
                            item = row;
                        }
                        arrayList.add(item);
                    }
                    activity.setResults(arrayList);
                    PhotoSearchAdapter adapter = (PhotoSearchAdapter) activity.adapter;
                    if (adapter != null) {
                        // The adapter holds its own entries, so their row references are swapped
                        // separately and the whole list is then redrawn.
                        Iterator entryIterator = adapter.entries.iterator();
                        while (entryIterator.hasNext()) {
                            BoundEntry entry = (BoundEntry) entryIterator.next();
                            if (entry.index.rowId == rowId) {
                                entry.index = row;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Clearing the status text and rebuilding the options menu lets both reflect
                    // the updated row.
                    activity.setStatusText(null);
                    activity.invalidateOptionsMenu();
                    return;
                }
                return;
            }
            case 15: {
                SlideshowRefreshState state = (SlideshowRefreshState) this.target;
                PhotoIndexRow row = (PhotoIndexRow) this.value;
                SlideshowController controller = (SlideshowController) state.controller;
                boolean flag = state.fallbackFavorite;
                // Unlike kind 13 this case has no generation check; it always clears the pending
                // flag and marks the controller as loaded.
                controller.pending = false;
                // With no row, the favorite value saved in the state when the refresh began is
                // used instead.
                if (row == null) {
                    controller.favorite = flag;
                } else {
                    controller.favorite = row.favorite;
                }
                controller.loaded = true;
                controller.refresh();
                return;
            }
            case 17: {
                SlideshowScopeDao dao = (SlideshowScopeDao) this.target;
                AccountRef ref = (AccountRef) this.value;
                String albumId = ref.scopeKey;
                AppDatabase db = dao.database;
                // Counts, in a blocking database call, the existing rows for this scope key; the
                // insert below runs only when that count is zero, so running this twice for the
                // same key does not add a second row.
                int count = ((Number) AnalyticsLogger.performBlocking(db, false, true, new DatabaseTask2(albumId, (byte) 22))).intValue();
                if (count == 0) {
                    // The new row is built from the account reference fields: scope key, provider,
                    // source type, account key, parent id and remote container id.
                    Scope2 scope = new Scope2(albumId, ref.provider, Integer.valueOf(ref.sourceType), ref.accountKey, ref.parentId, ref.remoteContainerId, 1046588);
                    AnalyticsLogger.performBlocking(db, false, true, new ConfigLambda(dao, scope, (byte) 4));
                    return;
                }
                return;
            }
            case 24: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                AlertDialog2 dialog = (AlertDialog2) this.value;
                int childCount = recyclerView.getChildCount();
                // Only children that are attached right now get the focus style; rows the
                // RecyclerView lays out later are not touched here.
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    Context styleContext = dialog.getContext();
                    // The getClass call throws NullPointerException when the dialog has no
                    // context, so a missing context fails here rather than inside the style
                    // helper.
                    styleContext.getClass();
                    View childAt = recyclerView.getChildAt(childIndex);
                    childAt.getClass();
                    ViewFocusHelper.applyFocusStyle(styleContext, childAt);
                }
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                Context dialogContext = dialog.getContext();
                AlertBuilder builder = dialog.builder;
                dialogContext.getClass();
                // Focus is moved only on television devices; elsewhere the styled rows are left as
                // they are.
                if (MultiModeHelper.isTelevision(dialogContext)) {
                    // The checked item counts only when the builder has items; otherwise, or when
                    // it is negative, position 0 is used. For example, no items gives -1, which
                    // becomes 0.
                    int checkedPosition = builder.items != null ? builder.checkedItem : -1;
                    if (Integer.valueOf(checkedPosition).intValue() < 0) {
                        checkedPosition = 0;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // findViewByPosition returns null for a position that is not laid out, so
                        // focus falls back to the first child and then to the RecyclerView itself.
                        View view = layoutManager.findViewByPosition(checkedPosition);
                        if (view != null) {
                            view.requestFocus();
                            return;
                        }
                    }
                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild != null) {
                        firstChild.requestFocus();
                        return;
                    } else {
                        recyclerView.requestFocus();
                        return;
                    }
                }
                return;
            }
            case 25: {
                MapSnapshotter snapshotter = (MapSnapshotter) this.target;
                DefaultLifecycleObserver lifecycleOwner = (DefaultLifecycleObserver) this.value;
                // The snapshotter is torn down only if its weak host reference still points to
                // this lifecycle owner; if another host has taken it over, or the old host is
                // gone, nothing happens.
                if (snapshotter.hostRef.get() == lifecycleOwner) {
                    // Pending work is cancelled and the queue emptied before the map view is
                    // detached, so no queued snapshot runs against a map that is being stopped.
                    snapshotter.cancel();
                    snapshotter.queue.clear();
                    snapshotter.removeMapView();
                    MapView resources = snapshotter.mapView;
                    // onPause is called at most once per pause; any exception is logged and the
                    // paused flag is still set, so teardown goes on.
                    if (resources != null && !snapshotter.paused) {
                        try {
                            resources.onPause();
                        } catch (Throwable t) {
                            Logger6.logError(null, t);
                        }
                        snapshotter.paused = true;
                    }
                    MapView mapView = snapshotter.mapView;
                    // onStop is called only while the map is marked ready, and ready is cleared
                    // even if onStop throws.
                    if (mapView != null && snapshotter.ready) {
                        try {
                            mapView.onStop();
                        } catch (Throwable stopError) {
                            Logger6.logError(null, stopError);
                        }
                        snapshotter.ready = false;
                    }
                    // Both weak references are emptied, so a repeated run for the same owner no
                    // longer matches and does nothing.
                    snapshotter.hostRef = new WeakReference(null);
                    snapshotter.layoutRef = new WeakReference(null);
                    return;
                }
                return;
            }
            case 26:
                ((ViewGroup) this.target).removeView((View) this.value);
                return;
            case 28: {
                AlbumImageLoader loader = (AlbumImageLoader) this.target;
                List loadedImages = (List) this.value;
                SnapAlbum setCurrentAlbum = loader.album;
                List additionalImages = loader.images;
                boolean usePager = loader.refresh;
                GalleryActivity galleryActivity = loader.activity;
                boolean localOnly = loader.localOnly;
                List images;
                // For a local load, the id of the image at the start index is saved before
                // filtering, so the selection can follow that image once items are removed.
                if (localOnly && loadedImages != null) {
                    // An out-of-range start index saves no id, and the selection then keeps the
                    // clamped index.
                    Object lastImageId = (loader.startIndex < 0 || loader.startIndex >= loadedImages.size()) ? null : ((SnapImage) loadedImages.get(loader.startIndex)).get("id");
                    galleryActivity.getClass();
                    // The slideshowVideos preference, false by default, decides which media the
                    // filter keeps.
                    MimeKeys filter = new MimeKeys(PreferenceManager.getDefaultSharedPreferences(galleryActivity).getBoolean("slideshowVideos", false));
                    images = filter.filter(loadedImages, new BitmapUtil((byte) 7));
                    // Clamps the start index into the filtered list. For example, start 7 with 5
                    // images gives 4; an empty list gives min(7, -1) = -1, then max(0, -1) = 0.
                    loader.startIndex = Math.max(0, Math.min(loader.startIndex, images.size() - 1));
                    // A linear search moves the start index to the saved image's new position. For
                    // example, an image at 7 with two earlier videos filtered out moves to 5; if
                    // the image was filtered out, the clamped value stays.
                    if (lastImageId != null) {
                        int position = 0;
                        while (true) {
                            if (position >= images.size()) {
                                break;
                            } else if (lastImageId.equals(((SnapImage) images.get(position)).get("id"))) {
                                loader.startIndex = position;
                                break;
                            } else {
                                position++;
                            }
                        }
                    }
                } else {
                    images = loadedImages;
                }
                // The progress indicator is hidden before any outcome, including the early returns
                // below.
                galleryActivity.hideProgress();
                // A refresh that produced no list leaves the current pager as it is.
                if (usePager && images == null) {
                    return;
                }
                // An empty result clears the pager on a refresh, cancelling the old grid adapter's
                // work first; on a first load it shows a long toast and closes the gallery.
                if (images != null && images.isEmpty()) {
                    if (usePager) {
                        GalleryPagerAdapter oldAdapter = galleryActivity.slideshowPager.getGalleryPagerAdapter();
                        if (oldAdapter != null) {
                            oldAdapter.gridAdapter.cancel();
                        }
                        galleryActivity.slideshowPager.setAdapter(new GalleryPagerAdapter(galleryActivity, new ArrayList()));
                        galleryActivity.showEmptyAlbum();
                        return;
                    }
                    String searchFilter = galleryActivity.searchFilter;
                    // The no-matching-photos text is used when the album is filtered or a search
                    // filter is set; otherwise the text describes the active rating and media
                    // filters.
                    CharSequence emptyText = (setCurrentAlbum != null && setCurrentAlbum.isFiltered()) || (searchFilter != null && !searchFilter.isEmpty()) ? galleryActivity.getText(R.string.no_matching_photos) : FilterBarUrlBuilder.describeFilter(galleryActivity.ratingFilter, galleryActivity.mediaFilter, galleryActivity);
                    Toast.makeText(galleryActivity, emptyText, 1).show();
                    galleryActivity.finish();
                } else if (images == null && loader.error != null) {
                    if (usePager) {
                        galleryActivity.onLoadFinished();
                        return;
                    }
                    String errorMessage = LocalMediaUtils.getErrorMessage(galleryActivity, loader.error, null);
                    if (errorMessage != null) {
                        String errorTitle = galleryActivity.getResources().getString(R.string.error);
                        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                        MultiModeHelper.showMessageDialog(galleryActivity, errorTitle, errorMessage);
                        return;
                    }
                    Constants.showErrorDialog(galleryActivity, R.string.error, loader.error.getDetail(), null);
                } else if (images == null) {
                    // No list and no error gives a toast whose length follows the longToasts
                    // setting.
                    Constants.showToast(R.string.no_images_found, Constants.longToasts ? 1 : 0, galleryActivity);
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(galleryActivity.getBaseContext());
                    // On a slideshow refresh, keep the current slideshow when the images did not change
                    if (usePager && localOnly) {
                        try {
                            // The comparison runs only when a pager adapter already exists and no
                            // additional images were passed.
                            if (galleryActivity.slideshowPager.getGalleryPagerAdapter() != null && additionalImages == null) {
                                List oldImages = galleryActivity.slideshowPager.getGalleryPagerAdapter().gridAdapter.displayList;
                                boolean shuffle = prefs.getBoolean("slideshowRandom", false);
                                boolean fileChanged = true;
                                // In fixed order, old and new lists are compared item by item, and
                                // only when their sizes are equal; a size difference keeps the
                                // changed flag true. A field is compared only when the new image
                                // has a value for it. For example, three identical ids where the
                                // second has a new modified value counts as changed.
                                if (!shuffle) {
                                    if (oldImages.size() == images.size()) {
                                        fileChanged = false;
                                        int index = 0;
                                        for (Object item : images) {
                                            SnapImage newImage = (SnapImage) item;
                                            SnapImage rxImage = (SnapImage) oldImages.get(index);
                                            Object imageId = newImage.get("id");
                                            Object mediaModified = newImage.get("modified");
                                            Object dateTaken = newImage.get("date_long");
                                            Object dateAdded = newImage.get("date_long");
                                            Object createdDate = newImage.get("createdDate");
                                            if (imageId != null && !imageId.equals(rxImage.get("id"))) {
                                                fileChanged = true;
                                            } else if (mediaModified != null && !mediaModified.equals(rxImage.get("modified"))) {
                                                fileChanged = true;
                                            } else if (dateTaken != null && !dateTaken.equals(rxImage.get("date_long"))) {
                                                fileChanged = true;
                                            } else if (createdDate != null && !createdDate.equals(rxImage.get("createdDate"))) {
                                                fileChanged = true;
                                            } else if (dateAdded != null && !dateAdded.equals(rxImage.get("date_long"))) {
                                                fileChanged = true;
                                            }
                                            index++;
                                        }
                                    }
                                } else if (oldImages != null && oldImages.size() == images.size()) {
                                    fileChanged = false;
                                    HashMap hashMap = new HashMap();
                                    Iterator oldIterator = oldImages.iterator();
                                    while (oldIterator.hasNext()) {
                                        SnapImage oldImage = (SnapImage) oldIterator.next();
                                        hashMap.put((String) oldImage.get("id"), oldImage);
                                    }
                                    Iterator newIterator = images.iterator();
                                    while (newIterator.hasNext()) {
                                        SnapImage currentImage = (SnapImage) newIterator.next();
                                        SnapImage matchingOldImage = (SnapImage) hashMap.get((String) currentImage.get("id"));
                                        if (matchingOldImage == null) {
                                            fileChanged = true;
                                            continue;
                                        }
                                        Object currentModified = currentImage.get("modified");
                                        Object date = currentImage.get("date_long");
                                        Object currentDateTaken = currentImage.get("date_long");
                                        Object currentCreatedDate = currentImage.get("createdDate");
                                        if (currentModified != null && !currentModified.equals(matchingOldImage.get("modified"))) {
                                            fileChanged = true;
                                        } else if (date != null && !date.equals(matchingOldImage.get("date_long"))) {
                                            fileChanged = true;
                                        } else if (currentCreatedDate != null && !currentCreatedDate.equals(matchingOldImage.get("createdDate"))) {
                                            fileChanged = true;
                                        } else if (currentDateTaken != null && !currentDateTaken.equals(matchingOldImage.get("date_long"))) {
                                            fileChanged = true;
                                        }
                                    }
                                }
                                String refreshMessage = "Sam - slideshow refresh different? " + fileChanged;
                                Object lock = ImageRepository.locationLock;
                                Logger6.log(refreshMessage);
                                // A changed list resets the repository and goes on to rebuild the
                                // pager; an unchanged one returns early and leaves the running
                                // slideshow untouched.
                                if (fileChanged) {
                                    ImageRepository.resetInstance();
                                } else {
                                    return;
                                }
                            }
                        } catch (Throwable compareError) {
                            Object lock = ImageRepository.locationLock;
                            Logger6.logError("", compareError);
                        }
                    }
                    // Shuffling mutates the list in place, and only for local loads with no
                    // additional images when the slideshowRandom preference is on.
                    if (localOnly && additionalImages == null && prefs.getBoolean("slideshowRandom", false)) {
                        Object lock = ImageRepository.locationLock;
                        Logger6.log("Shuffling slideshow in StartGalleryAsyncTask");
                        Collections.shuffle(images);
                    }
                    boolean scheduled = false;
                    // A running local slideshow is stopped before its adapter is replaced, and the
                    // scheduled flag changes how it is restarted below.
                    if (localOnly && usePager && galleryActivity.slideshowPager.getAdapter() != null) {
                        galleryActivity.stopSlideshow(false);
                        scheduled = true;
                    }
                    GalleryPagerAdapter oldAdapter = galleryActivity.slideshowPager.getGalleryPagerAdapter();
                    // In-place reuse applies only to non-local loads that carry an update request
                    // and already have an adapter.
                    if (loader.reuseViews && !localOnly && loader.updateRequest != null && oldAdapter != null) {
                        String changedImageId = loader.pendingImageId;
                        IdentityHashMap unboundViewToPos = oldAdapter.unboundViews;
                        ImageGridAdapter oldGridAdapter = oldAdapter.gridAdapter;
                        GalleryActivity owner = oldAdapter.activity;
                        // Rebinds the existing page views to the new item positions in place
                        if (oldAdapter.items != null && oldAdapter.getClass() == GalleryPagerAdapter.class) {
                            MediaItemList oldItems = oldAdapter.items;
                            MediaItemList newItemList = GalleryPagerAdapter.buildItems(images);
                            ArrayList newItems = (ArrayList) newItemList.items;
                            int currentselOldPos = owner.slideshowPager.getSelectedItemPosition();
                            // Maps the selected position from the old items to the new ones; if
                            // that item is gone, the old position is clamped instead. For example,
                            // 9 with six new items becomes 5.
                            int currentselNewPos = newItemList.mapPosition(oldItems, currentselOldPos);
                            if (currentselNewPos < 0) {
                                currentselNewPos = Math.max(0, Math.min(currentselOldPos, newItems.size() - 1));
                            }
                            // The first pass removes each unbound view from its pager slot, but
                            // only where the slot still holds that view, so stale slot entries are
                            // not used while views are rebound.
                            Iterator clearIterator = unboundViewToPos.entrySet().iterator();
                            while (clearIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) clearIterator.next();
                                TransitionViewPager pager = owner.slideshowPager;
                                Integer posObj = (Integer) entry.getValue();
                                posObj.getClass();
                                if (pager.pageViews.get(posObj) == entry.getKey()) {
                                    TransitionViewPager slideshowPager = owner.slideshowPager;
                                    Integer slotPos = (Integer) entry.getValue();
                                    slotPos.getClass();
                                    slideshowPager.pageViews.put(slotPos, null);
                                }
                            }
                            // The grid adapter gets the new list before any getView call, so
                            // rebinding reads the new images.
                            oldGridAdapter.replaceList(images);
                            Iterator rebindIterator = unboundViewToPos.entrySet().iterator();
                            while (rebindIterator.hasNext()) {
                                Map.Entry rebindEntry = (Map.Entry) rebindIterator.next();
                                View view = (View) rebindEntry.getKey();
                                int oldPos = ((Integer) rebindEntry.getValue()).intValue();
                                int newPos = newItemList.mapPosition(oldItems, oldPos);
                                // Views whose item no longer exists are marked -2 and skipped;
                                // they are not reloaded or placed again.
                                rebindEntry.setValue(Integer.valueOf(newPos < 0 ? -2 : newPos));
                                if (newPos < 0) {
                                    continue;
                                }
                                ZoomImageView zoomImage = GalleryPagerAdapter.findZoomImage(view);
                                if (zoomImage != null) {
                                    zoomImage.setId(newPos);
                                    SnapImage imageItem = (SnapImage) images.get(newPos);
                                    // A view is reloaded when its item changed, when it shows the
                                    // image named by the pending id, or when it has no drawable or
                                    // is not VISIBLE (0).
                                    if (!((Map) newItems.get(newPos)).equals(((ArrayList) oldItems.items).get(oldPos))
                                            || changedImageId != null && changedImageId.equals(imageItem.get("id"))
                                            || zoomImage.getDrawable() == null || zoomImage.getVisibility() != 0) {
                                        zoomImage.snapBack();
                                        zoomImage.loadedKey = null;
                                        String contentUri = LocalMediaUtils.imageContentUri;
                                        // For a non-video item, the current picture and badge are
                                        // captured before getView and put back afterward, with the
                                        // view made visible and its progress indicator set to GONE
                                        // (8); videos keep nothing.
                                        Drawable drawable = MediaHelper.isVideo(imageItem.m_data) ? null : zoomImage.getDrawable();
                                        ListItemViewHolder holder = (ListItemViewHolder) zoomImage.getTag();
                                        Drawable underLayDrawable = null;
                                        if (drawable != null) {
                                            ImageView imageView = holder.badge;
                                            if (imageView != null) {
                                                underLayDrawable = imageView.getDrawable();
                                            }
                                        }
                                        // Any pending load for this view is cancelled before it is
                                        // bound to its new position.
                                        oldGridAdapter.cancelTask(view);
                                        oldGridAdapter.getView(newPos, view, owner.slideshowPager);
                                        if (drawable != null) {
                                            zoomImage.setImageDrawable(drawable);
                                            zoomImage.setVisibility(0);
                                            if (underLayDrawable != null) {
                                                ImageView badgeView = holder.badge;
                                                if (badgeView != null) {
                                                    badgeView.setImageDrawable(underLayDrawable);
                                                }
                                            }
                                            View progressView = holder.progressBar;
                                            if (progressView != null) {
                                                progressView.setVisibility(8);
                                            }
                                        }
                                    }
                                }
                                // Every view still in use is registered at its new slot, whether
                                // or not it was reloaded.
                                owner.slideshowPager.putPageView(view, newPos);
                            }
                            oldAdapter.items = newItemList;
                            // The pager is redrawn only when the new item list differs from the
                            // old one.
                            if (!newItems.equals((ArrayList) oldItems.items)) {
                                oldAdapter.notifyDataSetChanged();
                            }
                            // Jumping without animation keeps the selected image on screen during
                            // the swap; onLoadFinished then runs and the full rebuild below is
                            // skipped.
                            owner.slideshowPager.setCurrentItem(currentselNewPos, false);
                            galleryActivity.onLoadFinished();
                            return;
                        }
                    }
                    if (oldAdapter != null) {
                        // The old grid adapter's work is cancelled before a new pager adapter
                        // takes its place.
                        ImageGridAdapter gridAdapter = oldAdapter.gridAdapter;
                        if (gridAdapter != null) {
                            gridAdapter.cancel();
                        }
                    }
                    GalleryPagerAdapter galleryAdapter = new GalleryPagerAdapter(galleryActivity, images);
                    if (localOnly) {
                        // A local adapter keeps the unfiltered list and the video setting it was
                        // filtered with, read from the same preference.
                        galleryAdapter.gridAdapter.unfilteredList = loadedImages;
                        Activity gridActivity = galleryAdapter.gridAdapter.activity;
                        galleryAdapter.gridAdapter.lastSettings = new MimeKeys(PreferenceManager.getDefaultSharedPreferences(gridActivity).getBoolean("slideshowVideos", false));
                    }
                    if (localOnly && usePager) {
                        CrashlyticsReporter.incrementCounter("slideshow_single_refresh_count", ReceiptFlags.singleRefreshCount);
                    }
                    galleryActivity.slideshowPager.setAdapter(galleryAdapter);
                    // The selection is set only when the start index fits the new adapter.
                    if (loader.startIndex < galleryAdapter.getCount()) {
                        galleryActivity.slideshowPager.setSelection(loader.startIndex);
                    }
                    if (localOnly) {
                        if (scheduled) {
                            // The first argument says whether additional images were passed; the
                            // last is false after the slideshow was stopped above and true
                            // otherwise.
                            galleryActivity.startSlideshow(additionalImages != null, null, false, false);
                        } else {
                            galleryActivity.startSlideshow(additionalImages != null, null, false, true);
                        }
                    }
                    galleryActivity.onLoadFinished();
                    // On a television, a start at index 0 also moves focus to the first item.
                    if (loader.startIndex == 0 && MultiModeHelper.isTelevision(galleryActivity)) {
                        galleryActivity.focusItem(0);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
