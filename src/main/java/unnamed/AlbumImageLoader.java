/*
 * Builds the image list for the gallery's current album on a background task and hands it to the
 * UI thread. The constructor captures activity state and consumes the "selectedImage" intent
 * extra. startFavoriteLoad either starts at once or first loads a CacheRegistry through a
 * ControllerObserver. doInBackground takes the given images or fetches them through
 * operationsHelper.getImages, then applies the search filter and drops folders, keeping startIndex
 * on the same image. It then applies the rating, media-type and tag filters and moves startIndex
 * to the selected image. onPostExecute wraps the list in a TaskRunnable4 of kind 28 and posts it
 * on mainHandler with this loader as token.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.adapters.GalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public final class AlbumImageLoader extends BaseAsyncTask implements Animation.AnimationListener  {
    public GalleryActivity activity = null;
    public String selectedImage;  // image to select, taken from the launching intent
    public String pendingImageId;
    public final List images;
    public final SnapAlbum album;
    public UserException error = null;
    public boolean refresh = false;
    public int startIndex = 0;
    public int pageIndex;
    public boolean localOnly = false;
    public boolean useExtras = false;
    /** Set for an update of the open gallery: TaskRunnable4 kind 28 then rebinds the pager's views in place. */
    public boolean reuseViews = false;
    public Object updateRequest;
    public CacheRegistry dataSource;

    public InsetsListener loader;
    public final PageMeta cache;
    public final boolean hasSelection;

    public AlbumImageLoader(GalleryActivity act, int _startIndex) {
        // Shorthand that refreshes, turns local-only and extras off, and passes no preset images.
        this(act, _startIndex, true, false, false, null);
    }

    public AlbumImageLoader(GalleryActivity act, int _startIndex, boolean _refresh, boolean _localOnly, boolean _useExtras, List _images) {
        Log.w("skyfolio","Start gallery for " + _startIndex);
        activity = act;
        album = activity.currentAlbum;
        // The state is fetched only for albums MediaHelper.isLocalAlbum accepts; otherwise cache
        // is null.
        cache = (activity.currentAlbum != null && MediaHelper.isLocalAlbum(album.m_data)) ? MediaStoreHelper.getState(act) : null;

		// A positive ratingFilter makes doInBackground require dataSource and keep only images
		// whose id is in its ids set.
		hasSelection = act.ratingFilter > 0;
        startIndex = _startIndex;
        refresh = _refresh;
        localOnly = _localOnly;
        if (startIndex < 0)
        	startIndex = 0;
        useExtras = _useExtras;
		images = _images;

        Intent intent = activity.getIntent();
        selectedImage = intent == null ? null : intent.getStringExtra("selectedImage");
        // Removing the extra means later loaders built from the same intent do not reselect the
        // image.
        if (selectedImage != null)
            intent.removeExtra("selectedImage");
    }

    @Override
    public final Object doInBackground() {
        // A cancelled task or a missing album yields a null result with no error set.
        if (future.isCancelled() || album == null) {
            return null;
        }
        // Rating filtering cannot run without dataSource, so this records an error and returns
        // null.
        if (hasSelection && dataSource == null) {
            error = new UserException(R.string.error_unexpected);
            return null;
        }

        // Without a rating selection the empty set is never consulted, because every check below
        // is gated on hasSelection.
        Set ratings = hasSelection ? dataSource.ids : Collections.emptySet();

        if (future.isCancelled()) {
            return null;
        }

        final String albumId = (String)album.m_data.get("id");

        List newList = null;

		try {
			boolean isHidden = album.isHidden();
			boolean hasError = album.hasError();
			boolean isLocalAlbum = album.isLocal();
			// The refresh time is recorded only for a requested refresh of an album that is not
			// hidden, erroneous or local.
			boolean refreshTime = refresh && !isHidden && !hasError && !isLocalAlbum;

        	// Images handed in are used as they are, unless the album is local
        	if (images != null && !MediaHelper.isLocalAlbum(album.m_data)) {
        		newList = images;
			}
			else {
				// No hidden, erroneous or local albums
				if (refreshTime) {
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
					SharedPreferences.Editor editor = settings.edit();
					// The key joins the prefix and album id; for id "42" it writes
					// "lastRefreshed42" with the current epoch millis.
					editor.putLong("lastRefreshed"+album.m_data.get("id"), System.currentTimeMillis());
					SDKHelper.applyOrCommit(editor);
				}
            	boolean refresh = this.refresh;
            	// The loader tracker is passed to getImages only when useExtras is set.
            	EmptyFolderPolicy listener = useExtras ? activity.loaderTracker : null;
            	newList = activity.operationsHelper.getImages(activity, album, 0, refresh, album.getSortOrder(), true, false, null, listener);
			}

            if (future.isCancelled()) {
                return null;
            }

            String filter = activity.searchFilter;
            if (filter != null && !filter.equals("")) {
                // Search filtering reuses the grid adapter's filter: a throwaway
                // GalleryPagerAdapter filters the list, and its displayList replaces it.
                GalleryPagerAdapter adapter = new GalleryPagerAdapter(activity, newList);
                adapter.gridAdapter.setFilter(filter);
                newList = adapter.gridAdapter.displayList;
            }
            if (newList != null) {
                List onDemandList = new ArrayList(newList);
                int originalIndex = startIndex;
                newList = new ArrayList(onDemandList.size());
                // Folders are removed here. While no image is preselected and this is not a
                // refresh, each folder ahead of the original index shifts startIndex back one. For
                // example, start 5 with folders at 1 and 3 ends at 3, the same image.
                for (int index = 0; index < onDemandList.size(); ++index) {
                	SnapImage image = (SnapImage)onDemandList.get(index);
                    if (future.isCancelled()) {
                        return null;
                    }
                    if (!"folder".equals(image.getAttribute("type"))) {
                        newList.add(image);
                    }
                    else if (selectedImage == null && !refresh && index < originalIndex) {
                        startIndex--;
                    }
                }
                if (startIndex < 0)
                    startIndex = 0;
            }
        } catch (UserException e) {
            // The error is kept for the UI, and the filtering below still runs on any list
            // obtained before the throw.
            error = e;
        }


        // Filter by rating, media type and tags
        if (newList != null && newList.size() != 0) {
            final int mediaFilter = activity.mediaFilter;

            HashMap tagsToFilter = null;
            // The tag filter is split on spaces into map keys; values stay null, and only key
            // membership is used.
            if (activity.tagFilter.length() > 0) {
                tagsToFilter = new HashMap();
                String filter = activity.tagFilter;
                StringTokenizer st = new StringTokenizer(filter, " ");
                while (st.hasMoreElements()) {
                    String t = st.nextToken();
                    tagsToFilter.put(t, null);
                }
            }

            // A filtered copy is built only when at least one filter is active; otherwise the list
            // passes through unchanged.
            if (hasSelection || mediaFilter != 0 || tagsToFilter != null) {
                List filterList = new ArrayList(newList.size());
                for (int index = 0; index < newList.size(); ++index) {
                	final SnapImage image = (SnapImage)newList.get(index);
                    if (future.isCancelled()) {
                        return null;
                    }
                    if (hasSelection && !ratings.contains((String)image.getAttribute("id")))
                        continue;
                    boolean isFolder = "folder".equals(image.getAttribute("type"));
                    boolean isVideo = MediaHelper.isVideo(image.m_data);
                    // Folders are dropped by both the photo and video filters, and any unlisted
                    // mediaFilter value keeps everything.
                    switch (mediaFilter) {
                        case 1: // photos only
                            if (isFolder || isVideo) {
                                continue;
                            }
                            break;
                        case 2: // videos only
                            if (isFolder || !isVideo) {
                                continue;
                            }
                            break;
                        case 3: // folders only
                            if (!isFolder) {
                                continue;
                            }
                            break;
                        case 0:
                        default:
                            break;
                    }
                    // A null formatted tag string becomes "", and the image stays only if
                    // containsAnyTag finds one of the requested tags in it.
                    String tags = java.util.Objects.toString(TagFormatter.format(image.getAttribute("tags")), "");
                    if (tagsToFilter != null && !AlbumRefreshTask.containsAnyTag(tags, tagsToFilter)) continue;
                    filterList.add(image);
                }
                newList = filterList;
            }
            // With a preselected id, startIndex resets to 0 and then moves to the first match; if
            // nothing matches, it stays 0.
            if (selectedImage != null) {
                startIndex = 0;
                for (int i = 0; i < newList.size(); ++i) {
                    if (!selectedImage.equals(((SnapImage)newList.get(i)).getAttribute("id"))) continue;
                    startIndex = i;
                    return newList;
                }
            }
        }
        return newList;
    }

    public final void startLoader() {
		// The post is stamped with the current uptime, so it runs as soon as the handler reaches
		// it, and it carries this loader as token so it can be removed by token.
		activity.mainHandler.postAtTime(new DelayedTask2(activity, this, (byte) 21), this, SystemClock.uptimeMillis());
    }

    @Override
    public final void onPostExecute(final Object result) {
    	List list = (List)result;
    	TaskRunnable4 update = new TaskRunnable4(this, list, (byte) 28);
        // Nothing is posted once the task is cancelled or the activity is finishing or destroyed.
        if (!future.isCancelled() && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.mainHandler.postAtTime(new DispatchTask6(activity, this, update, (byte) 6), this, SystemClock.uptimeMillis());
        }
    }

    public final boolean isUseExtras() {
        return this.useExtras;
    }

    public final void startFavoriteLoad() {
		// Only a rating selection with an album needs the CacheRegistry first; the handle it
		// returns is kept in loader.
		if (!hasSelection || album == null) {
			start();
		}
		else {
	        HashMap albumData = album.m_data;
            loader = CacheRegistry.load(activity, albumData, new ControllerObserver(this));
		}
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

	public final void setPendingImageId(String pendingImageId) {
		this.pendingImageId = pendingImageId;
	}

	public final void setSelectedImage(String selectedImage) {
		// A null argument leaves any earlier selection in place.
		if (selectedImage != null)
			this.selectedImage = selectedImage;
	}
}
