/*
 * Adapts an array of SnapImage items to an Android list or grid, either as thumbnail cells sized
 * from the activity's column width or as rows with icon, checkbox, title, size and date. allImages
 * holds the full data and images the shown subset; filter rebuilds images from allImages by text
 * and by the activity's sourceMode, and loadImages swaps in new data and re-runs the last filter.
 * getView binds recycled views through an AlbumViewHolder2 tag, tries folder, cover and cached
 * thumbnails, then starts a background load tracked in pendingTasks by the view's hash code.
 * loadPreferences fills prefs and the mode fields, so it must run before getView or saveSelection;
 * the constructor calls it. saveSelection writes the checked ids to a per-user preference that
 * restoreSelection reads back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.TimeZone;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Adapter for the album screens: a thumbnail grid inside SelectAlbumActivity,
 * otherwise a list of rows with title, date and size.
 */
public final class AlbumGridAdapter extends BaseAdapter {
	/**
	 * Many branches test whether this is a SelectAlbumActivity to reach its selection state,
	 * sourceMode, visited ids and column width.
	 */
	public Activity activity = null;
	public ImageRepository imageOperations = null;
	/**
	 * allImages is the unfiltered data and images is what getCount and getView expose; both start
	 * as the same array and filter replaces only images.
	 */
	public SnapImage[] allImages = null;
	public SnapImage[] images = null;
	/**
	 * Parsers for UTC timestamps with and without milliseconds; getView picks one by whether the
	 * text contains a dot.
	 */
	public SimpleDateFormat isoDateFormat = null;
	public SimpleDateFormat isoDateMillisFormat = null;
	public DateFormat displayDateFormat = null;
	public boolean checkable = false;
	/**
	 * Lowercased text of the last filter; loadImages re-applies it after swapping in new data.
	 */
	public String filterText = "";
	/**
	 * Used as a set: keys are indexes into images as it stands when read, and values are always
	 * null.
	 */
	public final HashMap checkedPositions = new HashMap();
	/**
	 * View hashCode to a SoftReference of that view's load task, so a recycled view's earlier load
	 * can be cancelled; a collected task yields null from get.
	 */
	public final HashMap pendingTasks = new HashMap();

	/**
	 * Both sets are emptied by loadImages whenever the data is replaced.
	 */
	public final HashSet seenIds = new HashSet();
	public final HashSet failedIds = new HashSet();
	// Image tasks cancelled by cancelAllTasks() and loadImages()
	public final ArrayList runningTasks = new ArrayList();

	/**
	 * Both reset to -1 whenever filter or loadImages changes the shown data.
	 */
	public int firstCached = -1;
	public int lastCached = -1;

	/**
	 * Not checkable and not albums mode, so the search box text, if the activity has one, becomes
	 * the initial filter.
	 */
	public AlbumGridAdapter(Activity act, ImageRepository imageOps, final SnapImage[] imgs) {
		this(act, imageOps, imgs, false, false);
	}

	/**
	 * In checkable mode every item starts out checked. Outside checkable mode and albums mode
	 * the initial filter is taken from the search box, if the activity has one.
	 */
	public AlbumGridAdapter(Activity act, ImageRepository imageOps, final SnapImage[] imgs, boolean checkable, boolean isAlbumsMode) {
		super();
		this.activity = act;
		this.imageOperations = imageOps;
		this.images = imgs;
		this.allImages = imgs;
		// The 'Z' is matched as literal text, so the zone is set to GMT explicitly to read the
		// time as UTC.
		isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		isoDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
		isoDateMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		isoDateMillisFormat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
		// Medium date style in the device's default locale, used for every date in list rows.
		displayDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		this.checkable = checkable;

		// Runs after checkable is set because showCheckboxes is derived from it.
		loadPreferences();

		// Pre-checks indexes 0 to length-1; no filter runs in checkable mode, so these match the
		// unfiltered array.
		if (checkable) {
			for (int i = 0; i < this.images.length; i++) {
				checkedPositions.put(i, null);
			}
		}

		if (!checkable && !isAlbumsMode) {
			EditText search = (EditText) act.findViewById(R.id.searchinput);
			if (search != null) {
				// reload true forces notifyDataSetChanged even if the filter leaves the list
				// unchanged.
				filter(search.getText().toString(), true);
			}
		}
	}

	/**
	 * Restores a saved comma-separated selection of ids into the given map of positions.
	 */
	public static void restoreSelection(Context context, HashMap checkedPositions, SnapImage[] images, int layoutMode) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String currentUser = prefs.getString("currentUser", null);
		// A missing currentUser becomes an empty suffix, the same rule saveSelection uses, so both
		// reach the same key.
		String user = currentUser == null ? "" : currentUser;
		// The key comes from the layoutMode argument, while saveSelection uses the adapter's
		// layoutMode field; callers must pass the same mode to read back what was saved.
		String ids = prefs.getString(AlbumTabBar.getSlideshowSelectedKey(context, layoutMode).concat(user), "");
		if (ids != null && ids.length() > 0) {
			// Id-to-index lookup so each saved id costs one map get; with duplicate ids the later
			// index wins.
			HashMap idToPos = new HashMap();
			for (int i = 0; i < images.length; i++) {
				idToPos.put((String) images[i].get("id"), i);
			}
			// A string without a comma is treated as one id and looked up directly.
			if (ids.indexOf(',') == -1) {
				checkedPositions.put((Integer) idToPos.get(ids), null);
			} else {
				// Tokens whose id is not in images are skipped; saving "x,y,z" when only y and z
				// are present checks two positions.
				StringTokenizer st = new StringTokenizer(ids, ",");
				while (st.hasMoreTokens()) {
					Integer pos = (Integer) idToPos.get(st.nextToken());
					if (pos != null) checkedPositions.put(pos, null);
				}
			}
		}
	}

	/**
	 * Load cached bitmap if cache is warm. Returns true if a bitmap was set.
	 */
	public final boolean loadCachedBitmap(SnapAlbum album, SnapImage image, ImageView imageView) {
		// The cache is consulted only when the media is present; otherwise false tells the caller
		// to start a load task.
		if (MediaStoreHelper.isMediaPresent(activity, image.m_data)) {
			Bitmap cachedBitmap = imageOperations.getCachedThumbnail(album, image);
			// A recycled bitmap cannot be drawn, so it counts as a miss.
			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				imageView.setImageBitmap(cachedBitmap);
				return true;
			}
		}
		return false;
	}

	/**
	 * Update check state on an existing view holder without rebinding text/thumbnail.
	 */
	public final void updateCheckState(AlbumViewHolder2 holder, SnapImage image) {
		SelectAlbumActivity sa = (activity instanceof SelectAlbumActivity) ? (SelectAlbumActivity) activity : null;

		// Outside selection mode the status view marks items found in the visited order
		boolean visited = false;
		// Visited marking is computed only in SelectAlbumActivity outside selection mode;
		// refreshCurrentImage(false) is called before imageLoadState is read, the same order
		// filter uses.
		if (sa != null && !sa.inSelectionMode && image != null) {
			sa.refreshCurrentImage(false);
			Object imgId = image.get("id");
			// Nothing is marked until albumsFetched is true; ids are compared by their string
			// form.
			if (sa.albumsFetched && imgId != null && sa.imageLoadState.contains(imgId.toString())) {
				visited = true;
			}
		}

		ImageView check = holder.statusView;
		// Holders built without a status view are left as they are.
		if (check == null) return;
		FeatureFlags3.hideWithTag(check, visited);
		FeatureFlags3.updateVisibility(check);
	}

	public final boolean loadFolderThumbnail(SnapImage item, ImageView imageView) {
		// Only local folders take this path; remote albums and files return false so the caller
		// tries the cover cache and load tasks.
		if (MediaHelper.hasLocalType(item.m_data) && item.isFolder()) {
			// With folderThumbnail turned off every local folder shows the generic icon and counts
			// as loaded, with no cache lookup or task.
			boolean real = prefs.getBoolean("folderThumbnail", true);
			if (!real) {
				imageView.setImageResource(R.drawable.folder);
				return true;
			}
			HashMap<String, Object> content = item.m_data;
			// The cache key is built from the activity, the item's data and the repository's
			// current generation.
			BitmapHolder2 folderBitmapHolder = FolderCache.getEntry(FolderCache.createKey(activity, content, ImageRepository.getGeneration()));
			if (folderBitmapHolder != null) {
				Bitmap bitmap = folderBitmapHolder.getBitmap();
				// An entry marked empty shows the generic icon and counts as loaded; an entry with
				// no bitmap and no empty mark falls through to false.
				if (folderBitmapHolder.isEmpty()) {
					imageView.setImageResource(R.drawable.folder);
					return true;
				} else if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					return true;
				}
			}
		}
		return false;
	}

	public final void cancelAllTasks() {
		// Each running task gets cancel(true) before the list is cleared.
		int sz = runningTasks.size();
		for (int i = 0; i < sz; i++) {
			((AlbumImageAsyncTask) runningTasks.get(i)).cancel(true);
		}
		runningTasks.clear();
		ThumbnailPrefetcher.resetAlbumGeneration(activity);

		// Soft references whose task was collected give null and are skipped.
		Collection<SoftReference> values = pendingTasks.values();
		for (SoftReference item : values) {
			if (item != null) {
				ImageLoadTask imageLoadingTask = (ImageLoadTask) item.get();
				if (imageLoadingTask != null) {
					imageLoadingTask.cancel(true);
				}
			}
		}
		// Cleared so later getView calls register fresh tasks.
		pendingTasks.clear();
	}

	public final void cancelTaskFor(View view) {
		// Same key getView uses when it stores a task for a view.
		Integer hc = view.hashCode();
		SoftReference item = (SoftReference) pendingTasks.remove(hc);
		ImageLoadTask imageLoadingTask = item == null ? null : (ImageLoadTask) item.get();
		if (imageLoadingTask != null) {
			imageLoadingTask.cancel(true);
		}
	}

	/**
	 * Rebuilds images from allImages, keeping items that pass the source filter and whose title or
	 * created text contains the lowercased filter, then notifies the view or only refreshes
	 * visible status views.
	 */
	public final void filter(String filter, boolean reload) {
		// Kept so an unchanged result can put the previous array back.
		SnapImage[] old = this.images;
		if (filter == null) {
			filter = "";
		}
		// The filter and the title and created text are all lowercased, so "BEACH" matches a title
		// "Beach Trip".
		filter = filter.toLowerCase();
		this.filterText = filter;
		ArrayList filtered = new ArrayList();
		// Source filtering happens only in SelectAlbumActivity; other activities get the text
		// filter alone.
		if (allImages != null) for (SnapImage image : allImages) {
			if (activity instanceof SelectAlbumActivity) {
				SelectAlbumActivity sa = (SelectAlbumActivity) activity;
				boolean include = true;
				// sourceMode 0 applies no source filter. 1 keeps folders only. 4 keeps only
				// items in the visited order. 2 keeps non-video items and 3 keeps videos. Folders
				// are dropped for every value other than 1 and 4.
				if (image != null && sa.sourceMode != 0) {
					// An item counts as a folder if it is a SnapAlbum, reports isFolder, or has
					// type "folder".
					boolean isFolder = image instanceof SnapAlbum || image.isFolder() || "folder".equals(image.get("type"));
					int source = sa.sourceMode;
					if (source == 1) {
						// Folders only
						include = isFolder;
					} else if (source == 4) {
						// Only items found in the visited order
						sa.refreshCurrentImage(false);
						// The id is read as a String for the lookup in imageLoadState.
						if (!sa.albumsFetched || !sa.imageLoadState.contains((String) image.get("id"))) {
							include = false;
						}
					} else if (!isFolder) {
						if (source == 2) {
							// Photos-only: exclude videos.
							include = !MediaHelper.isVideo(image.m_data);
						} else if (source == 3) {
							// Videos-only.
							include = MediaHelper.isVideo(image.m_data);
						}
					} else {
						include = false;
					}
				}
				if (!include) continue;
			}
			String title = (String) image.get("title");
			// A blank or whitespace-only filter keeps every item that passed the source check; "
			// " trims to "" so all stay, though filterText keeps "  ".
			if (filter.trim().equals("") || (title != null && title.toLowerCase().contains(filter))) {
				filtered.add(image);
			} else {
				// Items whose title misses can still match on their created text.
				String datetext = (String) image.get("created");
				if (datetext != null && datetext.toLowerCase().contains(filter)) {
					filtered.add(image);
				}
			}
		}
		this.images = new SnapImage[filtered.size()];
		filtered.toArray(this.images);
		// The cached range is reset on every call, whatever the result.
		ThumbnailPrefetcher.resetAlbumGeneration(activity);
		firstCached = -1;
		lastCached = -1;
		// Arrays.equals compares element by element; when nothing changed and no reload was asked,
		// notifyDataSetChanged is skipped and only visible status views are refreshed.
		if (reload || (!Arrays.equals(old, this.images))) {
			notifyDataSetChanged();
		} else {
			// Restores the previous array so the adapter keeps the same instance it had.
			this.images = old;
			if (activity instanceof SelectAlbumActivity) {
				AbsListView lv = ((SelectAlbumActivity) activity).getListView();
				if (lv != null && lv.getAdapter() == this) {
					// Child i shows adapter position first+i; the bounds and tag checks skip
					// children that are not rows bound by this adapter.
					for (int i = 0; i < lv.getChildCount(); i++) {
						int position = lv.getFirstVisiblePosition() + i;
						View vw = lv.getChildAt(i);
						Object tag = vw.getTag();
						if (position >= 0 && position < images.length && tag instanceof AlbumViewHolder2) {
							updateCheckState((AlbumViewHolder2) tag, images[position]);
						}
					}
				}
			}
		}
	}

	@Override
	public final int getCount() {
		return this.images.length;
	}

	@Override
	public final Object getItem(final int position) {
		return this.images[position];
	}

	@Override
	public final long getItemId(final int position) {
		// The id is the item's hashCode, so two items with equal hash codes share an id.
		return this.images[position].hashCode();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View rowView;
		AlbumViewHolder2 holder;
		SnapImage item;

		// showCheckboxes selects the thumbnail cell layout; loadPreferences sets it only in
		// SelectAlbumActivity, outside local device view and when not checkable.
		if (showCheckboxes) {
		// --- Thumbnail grid (albumthumbnail layout) ---

		// Cancel pending task for recycled view before reusing it
		if (convertView != null) {
			// The task stored under this view's hash is cancelled so it cannot draw into a view
			// now bound to another item.
			SoftReference thumbTaskRef = (SoftReference) pendingTasks.remove(convertView.hashCode());
			ImageLoadTask imageLoadingTask = thumbTaskRef == null ? null : (ImageLoadTask) thumbTaskRef.get();
			if (imageLoadingTask != null) imageLoadingTask.cancel(true);
		}

		item = this.images[position];
		boolean isFolder = "folder".equals(item.get("type"));
		Object tag = convertView == null ? null : convertView.getTag();
		if (tag instanceof AlbumViewHolder2) holder = (AlbumViewHolder2) tag; else holder = null;
		// Only a holder built for the thumbnail layout is reused; a list row holder forces a fresh
		// inflate.
		if (holder != null && holder.isThumbnail) {
			rowView = convertView;
		} else {
			rowView = LayoutInflater.from(activity).inflate(R.layout.albumthumbnail, parent, false);
			holder = new AlbumViewHolder2();
			holder.isThumbnail = true;
			holder.icon = (ImageView) rowView.findViewById(R.id.icon);
			holder.videoMarker = (ImageView) rowView.findViewById(R.id.videomarker);
			holder.caption = (TextView) rowView.findViewById(R.id.textview);
			holder.checkOverlay = (ImageView) rowView.findViewById(R.id.check);
			// The status view is created in code and added on top of the root, which must be a
			// FrameLayout for the cast below.
			holder.statusView = FeatureFlags3.createFloatingButton(activity, 16);
			((FrameLayout) rowView).addView(holder.statusView);
			holder.caption.setTextColor(thumbnailTextColor);
			rowView.setTag(holder);
		}
		// The view id is set to the adapter position.
		rowView.setId(position);

		// Dynamic height based on column width
		ImageView img = holder.icon;
		// This cast holds because showCheckboxes is true only in SelectAlbumActivity.
		int columnWidth = ((SelectAlbumActivity) activity).columnWidth;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
		// Height is three quarters of the width: a 200 px column gives 150 px; params are reset
		// only when they differ.
		int dynamicHeight = (int) (columnWidth * 0.75);
		if (params.width != columnWidth || params.height != dynamicHeight) {
			params.width = columnWidth;
			params.height = dynamicHeight;
			img.setLayoutParams(params);
		}

		// Caption
		TextView textView = holder.caption;
		// Albums and folders show their title; files show their display name only when
		// showFilenames is on, otherwise blank.
		if (item instanceof SnapAlbum || item.isFolder()) {
			textView.setText((String) this.images[position].get("title"));
		} else {
			String filename = showFilenames ? MediaHelper.getDisplayName(item.m_data) : "";
			textView.setText(filename);
		}
		// The leading icon follows only the "folder" type field, not item.isFolder().
		AppUtils2.setLeadingIconVisible(textView, isFolder);

		// Video marker
		ImageView videomarker = holder.videoMarker;
		if ("video".equals(item.get("type"))) {
			videomarker.setVisibility(View.VISIBLE);
		} else {
			videomarker.setVisibility(View.GONE);
		}

		// Try folder thumbnail first, then cached RANDOM cover, then load
		boolean loaded = loadFolderThumbnail(item, img);
		try {
			String key = (String) item.get("id");
			// Local items skip the per-user RANDOM value; for others a stored value other than
			// "nocover" or "FOLDER" allows the album thumbnail cache.
			final String random = MediaHelper.hasLocalType(item.m_data) ? null : SDKHelper.getUserStringOrDefault(activity, key + "RANDOM", null);
			if (random != null && !"nocover".equals(random) && !"FOLDER".equals(random)) {
				Bitmap cached = ImageRepository.getAlbumThumbnail(key);
				if (cached != null) {
					loaded = true;
					img.setImageBitmap(cached);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (!loaded) {
			CancellableTask loadTask = null;
			// Albums load through AlbumImageAsyncTask directly, and folders after conversion by
			// toAlbum.
			if (item instanceof SnapAlbum) {
				loadTask = new AlbumImageAsyncTask(activity, imageOperations, img, (SnapAlbum) item);
			} else if (item.isFolder()) {
				loadTask = new AlbumImageAsyncTask(activity, imageOperations, img, toAlbum(item));
			} else {
				// Files need an album context: a proxy SnapAlbum whose id is the starting location
				// (default "root"), with local_type 1 or 2 for the local tabs or the starting
				// remoteId otherwise.
				String startingLocation = SDKHelper.getUserStringOrDefault(activity, "startingLocation", "root");
				SnapAlbum proxy = new SnapAlbum(0);
				int localTab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", 0);
				if (localTab == 2) {
					startingLocation = AlbumTabBar.currentTabKey(activity);
					proxy.put(2, "local_type");
				} else if (localTab == 1) {
					startingLocation = AlbumTabBar.currentTabKey(activity);
					proxy.put(1, "local_type");
				} else {
					String startingRemoteId = SDKHelper.getUserStringOrDefault(activity, "startingRemoteId", null);
					proxy.put(startingRemoteId, "remoteId");
				}
				proxy.put(startingLocation, "id");
				// A cache hit sets loaded and leaves loadTask null.
				if (loadCachedBitmap(proxy, item, img)) {
					// Cache hit — no task needed
					loaded = true;
				} else if (MediaHelper.isSmbItem(item.m_data)) {
					// SMB items load through ThumbnailLoadTask, other files through
					// ImageLoadingView.
					loadTask = new ThumbnailLoadTask(activity, imageOperations, img, proxy, item, "album", 0, false);
				} else {
					loadTask = new ImageLoadingView(activity, imageOperations, img, proxy, item, "album", 0, false);
				}
			}
			if (loadTask != null) {
				// put returns any task still stored for this view's hash; it is cancelled so only
				// the newest load remains for the view.
				SoftReference oldref = (SoftReference) pendingTasks.put(rowView.hashCode(), new SoftReference(loadTask));
				if (oldref != null) {
					ImageLoadTask oldTask = (ImageLoadTask) oldref.get();
					if (oldTask != null) oldTask.cancel(true);
				}
				loadTask.execute();
			} else if (loaded) {
				// When the cache satisfied the file, any task still stored for this view is
				// cancelled and removed.
				cancelTaskFor(rowView);
			}
		}

		// Check overlay on top of thumbnail (can be dynamically shown/hidden)
		if (activity instanceof SelectAlbumActivity) {
			ImageView check = holder.checkOverlay;
			// When the layout has no check view, an overlay is created once, added to the root and
			// kept in the holder.
			if (check == null) {
				check = new ImageView(activity);
				check.setId(R.id.check);
				check.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				check.setScaleType(ImageView.ScaleType.CENTER);
				check.setBackgroundColor(activity.getResources().getColor(R.color.accent_transparent));
				((FrameLayout) rowView).addView(check);
				holder.checkOverlay = check;
			}
			SelectAlbumActivity sa = (SelectAlbumActivity) activity;
			// The checkmark shows only in selection mode and only when selectionState reports the
			// item at this position selected.
			if (sa.inSelectionMode && sa.selectionState.isSelected(sa.getImageAt(position))) {
				check.setImageResource(R.drawable.ic_checkmark);
				check.setVisibility(View.VISIBLE);
			} else {
				check.setImageDrawable(null);
				check.setVisibility(View.GONE);
			}
		}

		// Runs last so the status view reflects visited state after all other binding.
		updateCheckState(holder, item);

		} else /* end thumbnail mode / begin list mode */ {
			// --- List mode (album row layout) ---

			// Cancel pending task for recycled view before reusing it
			if (convertView != null) {
				SoftReference rowTaskRef = (SoftReference) pendingTasks.remove(convertView.hashCode());
				ImageLoadTask imageLoadingTask = rowTaskRef == null ? null : (ImageLoadTask) rowTaskRef.get();
				if (imageLoadingTask != null) imageLoadingTask.cancel(true);
			}

			item = this.images[position];
			boolean isFolder = "folder".equals(item.get("type"));
			Object tag = convertView == null ? null : convertView.getTag();
			if (tag instanceof AlbumViewHolder2) holder = (AlbumViewHolder2) tag; else holder = null;
			// Only a holder built for the list layout is reused; a thumbnail holder forces a fresh
			// inflate.
			if (holder != null && !holder.isThumbnail) {
				rowView = convertView;
			} else {
				rowView = LayoutInflater.from(activity).inflate(tvLayout ? R.layout.albumtv : R.layout.album, parent, false);
				holder = new AlbumViewHolder2();
				holder.icon = (ImageView) rowView.findViewById(R.id.icon);
				// Wrap the icon in a FrameLayout so the status view can be layered on top of it.
				ViewGroup iconParent = (ViewGroup) holder.icon.getParent();
				// The frame reuses the icon's index and layout params so it takes the icon's place
				// in the row.
				int iconIdx = iconParent.indexOfChild(holder.icon);
				ViewGroup.LayoutParams iconLp = holder.icon.getLayoutParams();
				iconParent.removeView(holder.icon);
				android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
				frame.setLayoutParams(iconLp);
				holder.icon.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				frame.addView(holder.icon);
				// The status view is size 11 here, against 16 in grid cells.
				holder.statusView = FeatureFlags3.createFloatingButton(activity, 11);
				frame.addView(holder.statusView);
				iconParent.addView(frame, iconIdx);
				holder.checkBox = (CheckBox) rowView.findViewById(R.id.check);
				holder.title = (TextView) rowView.findViewById(R.id.title);
				holder.date = (TextView) rowView.findViewById(R.id.date);
				holder.size = (TextView) rowView.findViewById(R.id.size);
				holder.title.setTextColor(textColor);
				holder.title.setTextSize(16);
				holder.date.setTextColor(activity.getResources().getColor(R.color.shared_list_secondary_text));
				holder.size.setTextColor(activity.getResources().getColor(R.color.shared_list_secondary_text));
				holder.size.setTextSize(12);
				rowView.setTag(holder);
			}
			CheckBox rowCheckBox = holder.checkBox;
			rowView.setId(position);

			// Folder overlay on the wrapper around the thumbnail
			ImageView rowIcon = holder.icon;
			// Clears the bitmap so a recycled row does not keep the previous item's picture while
			// loading.
			rowIcon.setImageBitmap(null);
			// The folder overlay is set on the wrapping frame, not on the icon.
			AppUtils2.setOverlayIconVisible((android.view.View) rowIcon.getParent(), isFolder);
			// Get the date metadata
			String datetext = (String) item.get("modified");
			if (dateSource == 2) {
				datetext = (String) item.get("created");
			}
			boolean inSelectionMode = activity instanceof SelectAlbumActivity && ((SelectAlbumActivity) activity).inSelectionMode;
			// The checkbox follows selectionState in selection mode and checkedPositions
			// otherwise; it is neither clickable nor focusable so row clicks go to the list item.
			if (checkable || inSelectionMode) {
				rowCheckBox.setVisibility(View.VISIBLE);
				if (inSelectionMode) {
					SelectAlbumActivity sa = (SelectAlbumActivity) activity;
					boolean isSel = sa.selectionState.isSelected(sa.getImageAt(position));
					rowCheckBox.setChecked(isSel);
				} else {
					rowCheckBox.setChecked(checkedPositions.containsKey(position));
				}
				rowCheckBox.setClickable(false);
				rowCheckBox.setFocusable(false);
			} else {
				rowCheckBox.setVisibility(View.GONE);
			}
			// Same order as the grid: folder thumbnail, then cover cache, then a load task.
			boolean loaded = loadFolderThumbnail(item, rowIcon);
			try {
				String key = (String) item.get("id");
			final String random = MediaHelper.hasLocalType(item.m_data) ? null : SDKHelper.getUserStringOrDefault(activity, key + "RANDOM", null);
			if (random != null && !"nocover".equals(random) && !"FOLDER".equals(random)) {
				Bitmap cached = ImageRepository.getAlbumThumbnail(key);
				if (cached != null) {
					loaded = true;
					rowIcon.setImageBitmap(cached);
				}
			}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			if (!loaded) {
				CancellableTask loadTask = null;
				if (item instanceof SnapAlbum) {
					loadTask = new AlbumImageAsyncTask(activity, imageOperations, rowIcon, (SnapAlbum) item);
				} else if (item.isFolder()) {
					SnapAlbum a = toAlbum(item);
					loadTask = new AlbumImageAsyncTask(activity, imageOperations, rowIcon, a);
				} else {
					String startingLocation = SDKHelper.getUserStringOrDefault(activity, "startingLocation", "root");
					SnapAlbum a = new SnapAlbum(0);
					int localTab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", 0);
					if (localTab == 2) {
						startingLocation = AlbumTabBar.currentTabKey(activity);
						a.put(2, "local_type");
					} else if (localTab == 1) {
						startingLocation = AlbumTabBar.currentTabKey(activity);
						a.put(1, "local_type");
					} else {
						String startingRemoteId = SDKHelper.getUserStringOrDefault(activity, "startingRemoteId", null);
						a.put(startingRemoteId, "remoteId");
					}
					a.put(startingLocation, "id");
					if (loadCachedBitmap(a, item, rowIcon)) {
						// Cache hit — no task needed
						loaded = true;
					} else if (MediaHelper.isSmbItem(item.m_data)) {
					loadTask = new ThumbnailLoadTask(activity, imageOperations, rowIcon, a, item, "album", 0, false);
				} else {
					loadTask = new ImageLoadingView(activity, imageOperations, rowIcon, a, item, "album", 0, false);
				}
				}
				if (loadTask != null) {
					SoftReference oldref = (SoftReference) pendingTasks.put(rowView.hashCode(), new SoftReference(loadTask));
					if (oldref != null) {
						ImageLoadTask oldTask = (ImageLoadTask) oldref.get();
						if (oldTask != null) oldTask.cancel(true);
					}
					loadTask.execute();
				} else if (loaded) {
					cancelTaskFor(rowView);
				}
			}
			// Title: trailing icon only in AlbumSelector, and not on the "folderup" entry
			TextView titleView = holder.title;
			titleView.setText((String) images[position].get("title"));
			// The trailing icon shows only in AlbumSelector, and never on the entry with id
			// "folderup".
			AppUtils2.setTrailingIconVisible(titleView, activity instanceof AlbumSelector && !"folderup".equals(item.get("id")));

			// Size: only for items without a count
			TextView sizeView = holder.size;
			Long size = IntUtils.toLong(images[position].get("size"));
			Integer itemCount = IntUtils.toInteger(images[position].get("count"));
			// Size shows only when positive and the item has no count; a size of 0 or any count
			// leaves the text blank.
			if (size != null && size > 0 && itemCount == null) {
				sizeView.setVisibility(View.VISIBLE);
				sizeView.setText(AppUtils.formatByteSize(size));
			} else {
				sizeView.setText("");
				sizeView.setVisibility(View.VISIBLE);
			}

			// Date: parsed from the ISO date string, else taken from the long date values.
			TextView dateView = holder.date;
			DateFormat df = displayDateFormat;
			// Without date text the millisecond value is used: date_taken_long for dateSource 2,
			// otherwise date_long; a missing or non-positive value leaves the date blank.
			if (datetext == null) {
				Long d;
				if (dateSource == 2) {
					d = IntUtils.toLong(item.get("date_taken_long"));
				} else {
					d = IntUtils.toLong(item.get("date_long"));
				}
				if (d != null && d.longValue() > 0) {
					dateView.setText(df.format(new Date(d.longValue())));
					dateView.setVisibility(View.VISIBLE);
				} else {
					dateView.setText("");
					dateView.setVisibility(View.VISIBLE);
				}
			} else {
				dateView.setVisibility(View.VISIBLE);
				try {
					// A dot marks fractional seconds, so the millisecond parser is chosen.
					if (datetext.contains(".")) {
						dateView.setText(df.format(isoDateMillisFormat.parse(datetext)));
					} else {
						dateView.setText(df.format(isoDateFormat.parse(datetext)));
					}
				} catch (Throwable t) {
					t.printStackTrace();
					dateView.setText("");
					dateView.setVisibility(View.VISIBLE);
				}
			}

			updateCheckState(holder, item);

		} /* end list layout */
		return rowView;
	}

	/**
	 * Non-local items use asAlbum; local items get a new SnapAlbum over a new HashMap copy of the
	 * data, so puts on the result do not reach the item's own map.
	 */
	public static SnapAlbum toAlbum(SnapImage item) {
		if (!MediaHelper.hasLocalType(item.m_data))
			return item.asAlbum();
		SnapAlbum proxy = new SnapAlbum(0);
		proxy.m_data = new HashMap (item.m_data);
		return proxy;
	}

	/**
	 * Shared preference loading — called on init and on refresh.
	 */
	public final void loadPreferences() {
		// prefs is also used by loadFolderThumbnail and saveSelection, so this must run before
		// either.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		tvLayout = MultiModeHelper.isTvOrTablet(activity);
		showCheckboxes = !AlbumViewUtils.isLocalDeviceView(activity) && !checkable && activity instanceof SelectAlbumActivity;
		showFilenames = prefs.getBoolean("showFilenamesInGrid", false);
		layoutMode = AlbumViewUtils.getLocalTab(activity);
		String sortAlbumsKey = AlbumViewUtils.getSortAlbumsKey(activity, layoutMode);
		// Defaults to 3 when no sort was saved; only the value 2 changes which date getView shows.
		dateSource = prefs.getInt(sortAlbumsKey, 3);
		textColor = activity.getResources().getColor(R.color.list_text_color);
		thumbnailTextColor = activity.getResources().getColor(R.color.thumbnail_text_color);
	}

	// Preferences and mode fields (populated by loadPreferences())
	public SharedPreferences prefs;
	public boolean tvLayout;
	public boolean showCheckboxes;
	public boolean showFilenames;
	public int layoutMode;
	public int dateSource;
	public int textColor;
	public int thumbnailTextColor;

	/**
	 * Replaces the image list with fresh data. Returns true if the new images have the same
	 * ids in the same order as the old ones.
	 * Re-applies saved preferences and resets pending task state in either case.
	 */
	public final boolean loadImages(SnapImage[] newImages) {
		// Compares ids position by position; a null allImages or a length difference gives false,
		// and [a,b] against [b,a] gives false.
		boolean hashSame = allImages != null && allImages.length == newImages.length;
		if (hashSame) {
			for (int i = 0; i < allImages.length; i++) {
				if (!allImages[i].get("id").equals(newImages[i].get("id"))) {
					hashSame = false;
					break;
				}
			}
		}

		allImages = newImages;
		images = newImages;
		int runSz = runningTasks.size();
		// Each running task gets cancel(true) before the list is cleared.
		for (int i = 0; i < runSz; i++) ((AlbumImageAsyncTask) runningTasks.get(i)).cancel(true);
		runningTasks.clear();
		seenIds.clear();
		failedIds.clear();
		firstCached = -1;
		lastCached = -1;
		// filterText is cleared before loadPreferences, then filter(oldFilter, true) restores it
		// and always notifies the view.
		String oldFilter = filterText;
		filterText = "";
		loadPreferences();
		filter(oldFilter, true);
		return hashSame;
	}

	/**
	 * Saves comma-separated selection IDs to shared preferences.
	 */
	public final void saveSelection() {
		// Joins the ids of checked positions in index order: checked 0 and 2 of [a,b,c] give
		// "a,c"; with nothing checked an empty string is saved, which restoreSelection treats as
		// no selection.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < images.length; i++) {
			if (checkedPositions.containsKey(i)) {
				String id = (String) images[i].get("id");
				if (out.length() > 0) out.append(',');
				out.append(id);
			}
		}
		String currentUser = prefs.getString("currentUser", null);
		String user = currentUser == null ? "" : currentUser;
		SharedPreferences.Editor edit = prefs.edit();
		// Key per layoutMode with the current user's name appended, matching restoreSelection.
		edit.putString(AlbumTabBar.getSlideshowSelectedKey(activity, layoutMode).concat(user), out.toString());
		SDKHelper.applyOrCommit(edit);
	}
}
