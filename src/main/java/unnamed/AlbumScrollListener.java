/*
 * Scroll listener for two screens, chosen by mode: 0 casts target to SelectAlbumActivity and any
 * other value casts it to ThumbnailActivity, so a target of the wrong type fails with
 * ClassCastException on the first callback. On the album picker, onScroll keeps the tab bar in
 * step, starts background image tasks for rows around the visible ones and updates the fast-scroll
 * label. onScrollStateChanged sets fastScrolling and onScroll reads it, so labels appear only
 * while a long enough list is moving. The thumbnail screen uses the same label logic and leaves
 * prefetching to its activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.AbsListView;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlbumScrollListener implements AbsListView.OnScrollListener {
    public final AppState target;
    public final boolean fastScrollEnabled;
    /**
     * Written by onScrollStateChanged and read by onScroll. It is true only while the list is
     * moving and has more items than the 20 or 30 threshold. It starts false.
     */
    public boolean fastScrolling;
    public final AbsListView listView;
    public final SharedPreferences preferences;
    public final byte mode;

    /**
     * The album-picker branch does the tab bar, prefetch and label work. The other branch does
     * labels and then asks the thumbnail activity to prefetch.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (this.mode) {
            case 0: {
                SelectAlbumActivity activity = (SelectAlbumActivity) this.target;
                AlbumTabBar tabBar = activity.localSourceBar;
                // The tab bar may be null. When present, it gets the first visible position on
                // every scroll.
                if (tabBar != null) {
                    tabBar.onListScroll(view, firstVisibleItem);
                }
                // Prefetching happens only when the list is backed by an AlbumGridAdapter and at
                // least one row is visible. An empty image array skips it.
                if (view.getAdapter() instanceof AlbumGridAdapter) {
                    AlbumGridAdapter adapter = (AlbumGridAdapter) view.getAdapter();
                    if (visibleItemCount > 0) {
                        SnapImage[] items = adapter.images;
                        if (items.length != 0) {
                            // A layoutMode of 2 selects the list sizes below (listMode 1). Every
                            // other layoutMode uses the grid sizes.
                            int listMode = adapter.layoutMode == 2 ? 1 : 0;
                            // headPad is the first visible index clamped into 0..items.length, so
                            // a negative or too-large position cannot index past the array.
                            int headPad = Math.max(0, Math.min(firstVisibleItem, items.length));
                            boolean tvLayout = adapter.tvLayout;
                            // Number of rows kept behind the visible range. The list layout uses 8
                            // and the grid uses 4, each capped at visibleItemCount. TV layouts use
                            // a fixed 4 and 2.
                            int behindCount;
                            if (listMode != 0) {
                                if (tvLayout) {
                                    behindCount = 4;
                                } else {
                                    behindCount = Math.min(8, visibleItemCount);
                                }
                            } else {
                                if (tvLayout) {
                                    behindCount = 2;
                                } else {
                                    behindCount = Math.min(4, visibleItemCount);
                                }
                            }
                            boolean tvLayoutAhead = adapter.tvLayout;
                            // Number of rows loaded ahead. The list layout uses twice the visible
                            // count, kept between 8 and 24. The grid uses the visible count, kept
                            // between 4 and 12. TV layouts use a fixed 8 and 4.
                            int aheadCount;
                            if (listMode != 0) {
                                if (tvLayoutAhead) {
                                    aheadCount = 8;
                                } else {
                                    aheadCount = Math.min(24, Math.max(8, visibleItemCount * 2));
                                }
                            } else {
                                if (tvLayoutAhead) {
                                    aheadCount = 4;
                                } else {
                                    aheadCount = Math.min(12, Math.max(4, visibleItemCount));
                                }
                            }
                            // Example: grid, non-TV, 100 images, firstVisibleItem 20,
                            // visibleItemCount 10. Then behindCount is 4 and aheadCount is 10,
                            // giving lastTarget 16, firstTarget 30 and chSecond 40. The ahead
                            // phase walks 30..39 and the behind phase walks 16..19; the visible
                            // rows 20..29 are not walked here.
                            int lastTarget = Math.max(0, headPad - behindCount);
                            int firstTarget = Math.min(adapter.images.length, visibleItemCount + headPad);
                            int chSecond = Math.min(adapter.images.length, aheadCount + firstTarget);
                            int firstCached = adapter.firstCached;
                            // Work runs only when nothing is stored yet (firstCached below zero)
                            // or the new window reaches outside the stored one. The stored window
                            // is then replaced, not merged. Scrolling inside it does nothing more
                            // here.
                            if (firstCached < 0 || lastTarget < firstCached || chSecond > adapter.lastCached) {
                                adapter.firstCached = lastTarget;
                                adapter.lastCached = chSecond;
                                // This album describes the current source for the prefetcher. Its
                                // id defaults to the "startingLocation" value or "root". Tabs 2
                                // and 1 switch the id to the tab key and set local_type; other
                                // tabs set remoteId instead. setProperty takes the value first and
                                // the property name second.
                                SnapAlbum album = new SnapAlbum(0);
                                Activity context = adapter.activity;
                                String id = SDKHelper.getUserStringOrDefault(context, "startingLocation", "root");
                                context.getClass();
                                // An unset preference reads as tab 0, which takes the remoteId
                                // branch.
                                int tab = PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0);
                                if (tab == 2) {
                                    id = AlbumTabBar.currentTabKey(context);
                                    String contentUri = LocalMediaUtils.imageContentUri;
                                    album.setProperty(2, "local_type");
                                } else if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 1) {
                                    id = AlbumTabBar.currentTabKey(context);
                                    String contentUri = LocalMediaUtils.imageContentUri;
                                    album.setProperty(1, "local_type");
                                } else {
                                    album.setProperty(SDKHelper.getUserStringOrDefault(context, "startingRemoteId", null), "remoteId");
                                }
                                album.setProperty(id, "id");
                                // Collects non-album images so they can be handed to
                                // ThumbnailPrefetcher in a single call after both phases.
                                ArrayList missingLocal = new ArrayList();
                                // Drop tasks that were cancelled or have already finished
                                Iterator taskIter = adapter.runningTasks.iterator();
                                while (taskIter.hasNext()) {
                                    AlbumImageAsyncTask task = (AlbumImageAsyncTask) taskIter.next();
                                    if (task.futureTask.isCancelled() || "FINISHED".equals(task.status.name())) {
                                        taskIter.remove();
                                    }
                                }
                                boolean tvLayoutPrefetch = adapter.tvLayout;
                                // Cap on runningTasks, counted after the pruning above: list 4 (TV
                                // 2), grid 2 (TV 1). Once the cap is reached, the remaining album
                                // rows in this pass get no task and are not marked as seen.
                                int maxTasks;
                                if (listMode != 0) {
                                    if (!tvLayoutPrefetch) {
                                        maxTasks = 4;
                                    } else {
                                        maxTasks = 2;
                                    }
                                } else {
                                    if (tvLayoutPrefetch) {
                                        maxTasks = 1;
                                    } else {
                                        maxTasks = 2;
                                    }
                                }
                                // First the items ahead of the visible range, then the ones behind it
                                int phase = 0;
                                while (phase < 2) {
                                    boolean aheadPhase;
                                    if (phase == 0) {
                                        aheadPhase = true;
                                    } else {
                                        aheadPhase = false;
                                    }
                                    // The ahead phase walks firstTarget..chSecond and the behind
                                    // phase walks lastTarget..headPad, both with an exclusive end.
                                    int pStart = aheadPhase ? firstTarget : lastTarget;
                                    int pEnd = aheadPhase ? chSecond : headPad;
                                    for (int idx = pStart; idx < pEnd; ++idx) {
                                        SnapImage img = adapter.images[idx];
                                        // A plain image joins missingLocal when
                                        // MediaStoreHelper.isMediaPresent returns true. Album rows
                                        // start tasks only when "folderThumbnail" is true, which
                                        // is its default.
                                        if (!img.isAlbum()) {
                                            if (MediaStoreHelper.isMediaPresent(adapter.activity, img.m_data)) {
                                                missingLocal.add(img);
                                            }
                                        } else if (adapter.prefs.getBoolean("folderThumbnail", true)) {
                                            if (listMode != 0) {
                                                // In list mode a task starts only if the cap is not
                                                // reached, FolderCache has no entry for the key, and
                                                // seenIds.add reports the key as new. Because &&
                                                // short-circuits, a key is recorded only when the
                                                // earlier checks pass. The ImageRepository
                                                // generation is part of the key, so a new generation
                                                // produces fresh keys.
                                                FolderCacheHandle cacheKey = FolderCache.createKey(adapter.activity, img.m_data, ImageRepository.getGeneration());
                                                if (adapter.runningTasks.size() < maxTasks
                                                        && FolderCache.getEntry(cacheKey) == null
                                                        && adapter.seenIds.add(cacheKey)) {
                                                    Activity folderTaskActivity = adapter.activity;
                                                    ImageRepository operations = adapter.imageOperations;
                                                    SnapAlbum folderAlbum = AlbumGridAdapter.toAlbum(img);
                                                    AlbumImageAsyncTask asyncTask = new AlbumImageAsyncTask(folderTaskActivity, operations, null, folderAlbum);
                                                    adapter.runningTasks.add(asyncTask);
                                                    asyncTask.execute();
                                                }
                                            } else {
                                                // The grid key joins layoutMode and the item id; for
                                                // example, layoutMode 0 and id "42" give "0:42".
                                                // While a key stays in failedIds, it starts no
                                                // further task from here.
                                                String key = adapter.layoutMode + ":" + img.getProperty("id");
                                                if (adapter.runningTasks.size() < maxTasks && adapter.failedIds.add(key)) {
                                                    boolean isSnapAlbum = img instanceof SnapAlbum;
                                                    // Items that are already SnapAlbum are used as they
                                                    // are; others are converted by toAlbum.
                                                    SnapAlbum resolved = isSnapAlbum ? (SnapAlbum) img : AlbumGridAdapter.toAlbum(img);
                                                    Activity albumTaskActivity = adapter.activity;
                                                    ImageRepository ops = adapter.imageOperations;
                                                    AlbumImageAsyncTask asyncTask = new AlbumImageAsyncTask(albumTaskActivity, ops, null, resolved);
                                                    // preferCache is set only on grid-mode tasks.
                                                    // List-mode tasks keep the field's default.
                                                    asyncTask.preferCache = true;
                                                    adapter.runningTasks.add(asyncTask);
                                                    asyncTask.execute();
                                                }
                                            }
                                        }
                                    }
                                    ++phase;
                                }
                                // The prefetcher is not called when no plain image qualified.
                                if (!missingLocal.isEmpty()) {
                                    ThumbnailPrefetcher.prefetchAlbums(adapter.activity, adapter.imageOperations, album, missingLocal);
                                }
                            }
                        }
                    } else {
                        adapter.getClass();
                    }
                }
                // Fast-scroll labels on the album picker apply only when fastScrollEnabled was
                // passed to the constructor.
                if (this.fastScrollEnabled) {
                    Context ctx = activity.getBaseContext();
                    ctx.getClass();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    int localTabSwipe = prefs.getInt("local_tab", 0);
                    // Preference key by tab: 2 uses localAlwaysList, 1 uses networkAlwaysList, 4
                    // uses dlnaAlwaysList, and any other tab uses alwaysList. Tabs 1 and 4 default
                    // to true; the others default to false.
                    String alwaysKey = localTabSwipe == 2 ? "localAlwaysList" : localTabSwipe == 1 ? "networkAlwaysList" : localTabSwipe == 4 ? "dlnaAlwaysList" : "alwaysList";
                    boolean alwaysListLocalSwipe = prefs.getBoolean(alwaysKey, localTabSwipe == 1 || localTabSwipe == 4);
                    // The threshold is 20 items in always-list mode and 30 otherwise.
                    // onScrollStateChanged applies the same rule.
                    int threshold;
                    if (alwaysListLocalSwipe) {
                        threshold = 20;
                    } else {
                        threshold = 30;
                    }
                    // The count comes from listView's adapter, which is not necessarily the view
                    // passed to onScroll. With no adapter the count is 0, so the else branch runs.
                    int totalItems = 0;
                    if (this.listView.getAdapter() != null) {
                        totalItems = this.listView.getAdapter().getCount();
                    }
                    // A list at or below the threshold, or an out-of-range first position, turns
                    // fast scroll off, clears fastScrolling and restores the sort label.
                    if (totalItems > threshold && firstVisibleItem >= 0 && firstVisibleItem < totalItems) {
                        if (this.fastScrolling) {
                            // At the top row, with swipeToRefresh on (its default), the
                            // fast-scroll handle is disabled even while fastScrolling is still
                            // true.
                            if (firstVisibleItem == 0 && this.preferences.getBoolean("swipeToRefresh", true)) {
                                this.listView.setFastScrollEnabled(false);
                                activity.updateSortLabel();
                            } else {
                                this.listView.setFastScrollEnabled(true);
                                // The first visible item's sort label goes to showScrollIndex. Items
                                // that are not SnapImage, or that have no label, fall back to
                                // updateSortLabel.
                                Object firstItem = this.listView.getItemAtPosition(firstVisibleItem);
                                boolean isSnapImage = firstItem instanceof SnapImage;
                                if (isSnapImage) {
                                    String label = ((SnapImage) firstItem).getSortLabel(activity.sortMode);
                                    if (label != null) {
                                        activity.showScrollIndex(label);
                                    } else {
                                        activity.updateSortLabel();
                                    }
                                } else {
                                    activity.updateSortLabel();
                                }
                            }
                        }
                    } else {
                        this.fastScrolling = false;
                        this.listView.setFastScrollEnabled(false);
                        activity.updateSortLabel();
                    }
                }
                return;
            }
            default: {
                // The thumbnail branch has no size check here. Its labels depend only on
                // fastScrollEnabled and fastScrolling, use _sortBy, and go to showSharedByToast.
                ThumbnailActivity activity = (ThumbnailActivity) this.target;
                AbsListView lv = this.listView;
                if (this.fastScrollEnabled) {
                    if (this.fastScrolling) {
                        if (firstVisibleItem == 0 && this.preferences.getBoolean("swipeToRefresh", true)) {
                            lv.setFastScrollEnabled(false);
                            activity.updateSortLabel();
                        } else {
                            lv.setFastScrollEnabled(true);
                            Object firstThumbItem = lv.getItemAtPosition(firstVisibleItem);
                            if (firstThumbItem instanceof SnapImage) {
                                String thumbLabel = ((SnapImage) firstThumbItem).getSortLabel(activity._sortBy);
                                if (thumbLabel != null) {
                                    activity.showSharedByToast(thumbLabel);
                                } else {
                                    activity.updateSortLabel();
                                }
                            } else {
                                activity.updateSortLabel();
                            }
                        }
                    }
                }
                // Passes one past the last visible position; for example, first 5 with 12 visible
                // gives 17. This runs on every scroll, whether or not fast scroll is on.
                activity.prefetchThumbnails(view, firstVisibleItem + visibleItemCount);
                return;
            }
        }
    }

    /**
     * A scrollState of 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE. Any other value means
     * a touch scroll or a fling.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (this.mode) {
            case 0: {
                SelectAlbumActivity activity = (SelectAlbumActivity) this.target;
                boolean scrolling = true;
                if (scrollState == 0) {
                    scrolling = false;
                }
                // wasPaused is true while the list moves and false once it is idle.
                activity.wasPaused = scrolling;
                AlbumTabBar tabBar = activity.localSourceBar;
                if (tabBar != null) {
                    // Uses the view's own first visible position, because this callback receives
                    // no firstVisibleItem.
                    tabBar.onListScroll(view, view.getFirstVisiblePosition());
                }
                if (this.fastScrollEnabled) {
                    AbsListView lv = this.listView;
                    Context ctx = activity.getBaseContext();
                    ctx.getClass();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    int localTab = prefs.getInt("local_tab", 0);
                    String alwaysKey = localTab == 2 ? "localAlwaysList" : localTab == 1 ? "networkAlwaysList" : localTab == 4 ? "dlnaAlwaysList" : "alwaysList";
                    boolean alwaysListLocal = prefs.getBoolean(alwaysKey, localTab == 1 || localTab == 4);
                    int n;
                    if (!alwaysListLocal) {
                        n = 30;
                    } else {
                        n = 20;
                    }
                    // fastScrolling turns on only for a moving list longer than n. Going idle, or
                    // a short list, clears it and restores the sort label. For example, a fling on
                    // 25 items sets it when n is 20 but not when n is 30.
                    if (scrollState != 0 && lv.getCount() > n) {
                        this.fastScrolling = true;
                    } else {
                        this.fastScrolling = false;
                        activity.updateSortLabel();
                    }
                }
                return;
            }
            default: {
                AbsListView lv = this.listView;
                ThumbnailActivity activity = (ThumbnailActivity) this.target;
                // resumed follows the same rule as wasPaused in the album branch: true while
                // scrolling.
                activity.resumed = scrollState != 0;
                boolean enabled = this.fastScrollEnabled;
                if (enabled) {
                    Context ctx = activity.getBaseContext();
                    ctx.getClass();
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
                    int mode = p.getInt("local_tab", 0);
                    String key = mode == 2 ? "localAlwaysList" : mode == 1 ? "networkAlwaysList" : mode == 4 ? "dlnaAlwaysList" : "alwaysList";
                    boolean defVal = mode == 1 || mode == 4;
                    boolean alwaysList = p.getBoolean(key, defVal);
                    int n;
                    if (!alwaysList) {
                        n = 30;
                    } else {
                        n = 20;
                    }
                    // Same rule as the album branch, with the count taken from listView.
                    if (scrollState != 0 && lv.getCount() > n) {
                        this.fastScrolling = true;
                    } else {
                        this.fastScrolling = false;
                        activity.updateSortLabel();
                    }
                }
                return;
            }
        }
    }

    /**
     * mode picks the branch in both callbacks. fastScrolling starts false, so no label shows
     * before the first scroll-state change.
     */
    public AlbumScrollListener(AppState target, boolean fastScrollEnabled, AbsListView listView, SharedPreferences preferences, byte mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.fastScrollEnabled = fastScrollEnabled;
        this.listView = listView;
        this.preferences = preferences;
        this.fastScrolling = false;
    }
}
