/*
 * List adapter that shows an album's images, folders and audio entries as rows, with a text filter
 * and preference-driven sorting and date display. allImages holds the full set and visibleImages
 * holds what the list shows; applyFilter rebuilds visibleImages through filterImages and notifies
 * the list, and setImages swaps in a new set and reapplies the filter. getView reuses rows through
 * a tag chain and shows cached bitmaps at once or starts background loads, tracking them per row
 * in pendingLoaders so that cancel can stop them all. loadPreferences must run before rows are
 * built, because getView reads the options and sort order it sets.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.TimeZone;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
	public Activity activity = null;
	public ImageRepository imageLoader = null;
	public SnapAlbum album = null;
	public SnapImage[] allImages = null;
	/**
	 * Either the same array as allImages or a filtered copy of it; getCount, getItem and getView
	 * all index into it.
	 */
	public SnapImage[] visibleImages = null;
	public SharedPreferences prefs = null;
	public boolean folderThumbnails = false;
	/**
	 * Chooses the shown date: 1 and 2 prefer the taken time, 1 then falls back to when_taken, and
	 * others use modified. The default is 3.
	 */
	public int sortOrder;
	public SimpleDateFormat isoFormat = null;
	public SimpleDateFormat isoFormatMillis = null;
	public DateFormat displayDateFormat = null;
	public boolean isTv = false;
	public int textColor = 0;
	/**
	 * Lowercased text that was last applied; empty means no filter.
	 */
	public String filterText = "";
	/**
	 * Only filled, with a null entry for each visible position, when the constructor is told to
	 * invalidate positions.
	 */
	public final HashMap positionMap = new HashMap();
	/**
	 * Maps a row view's hashCode to a soft reference to its pending load task, so a task may be
	 * collected, after which get() yields null.
	 */
	public final HashMap pendingLoaders = new HashMap();
	public ThumbnailAdapter(Activity activity, ImageRepository imageLoader, SnapAlbum album, SnapImage[] images) {
		this(activity, imageLoader, album, images, false, false);
	}

	public ThumbnailAdapter(Activity activity, ImageRepository imageLoader, SnapAlbum album, SnapImage[] images, boolean invalidatePositions, boolean suppressInitialApply) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.album = album;
		this.visibleImages = images;
		this.allImages = images;
		// Both patterns read UTC timestamps that end in a literal Z; the second adds a
		// milliseconds field.
		isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		isoFormat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
		isoFormatMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		isoFormatMillis.setTimeZone(TimeZone.getTimeZone("GMT-0"));
		displayDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// Needs activity and album to be set already, since it reads preferences and the album id.
		loadPreferences();
		if (invalidatePositions) {
			for (int x = 0; x < visibleImages.length; x++)
				positionMap.put(x, null);
		}
		// A new adapter picks up text already typed in the search box. filterText starts empty, so
		// an empty box returns from applyFilter without notifying.
		if (!invalidatePositions && !suppressInitialApply) {
			EditText searchBox = (EditText)activity.findViewById(R.id.text);
			if (searchBox != null) {
				String q = searchBox.getText().toString();
				applyFilter(q);
			}
		}
	}

	public final void applyFilter(String text) {
		// Returning early on unchanged text avoids needless list refreshes. Whitespace-only text,
		// such as two spaces, trims to empty and restores the full set.
		String newText = text.toLowerCase();
		if (newText.equals(filterText))
			return;
		if (newText.trim().equals("")) {
			filterText = "";
			visibleImages = allImages;
		}
		else {
			filterText = newText;
			List<SnapImage> allList = Arrays.asList(allImages);
			ArrayList<SnapImage> newList = filterImages(filterText, allList);
			visibleImages = new SnapImage[newList.size()];
			newList.toArray(visibleImages);
		}
		notifyDataSetChanged();
	}

	public final void loadPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
		isTv = MultiModeHelper.isTvDevice(activity);
		folderThumbnails = prefs.getBoolean("folderThumbnail", true);
		// Tab 0 uses sortThumbnails, 1 the network key, 3 the imported key, 4 the DLNA key, and
		// any other tab, such as 2, the local key.
		int currentTab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", 0);
		String sortKey = "sortThumbnails";
		if (currentTab == 0) {
			sortKey ="sortThumbnails";
		}
		else if (currentTab == 3) {
			sortKey ="sortImportedThumbnails";
		}
		else if (currentTab == 1) {
			sortKey ="sortNetworkThumbnails";
		}
		else if (currentTab == 4) {
			sortKey ="sortDLNAThumbnails";
		}
		else {
			sortKey ="sortLocalThumbnails";
		}
		// Per-album sort order, falling back to the tab-wide setting
		sortOrder = prefs.getInt(sortKey + album.m_data.get("id"), -1);
		// Example: tab 1 with album id a7 reads sortNetworkThumbnailsa7; if that is absent, the -1
		// falls back to sortNetworkThumbnails, which defaults to 3.
		if (sortOrder == -1)
			sortOrder = prefs.getInt(sortKey, 3);
		textColor = activity.getResources().getColor(R.color.list_text_color);
	}

	/**
	 * Keeps input order and adds each image at most once, testing name, then description, then
	 * when_taken, and stopping at the first match. filterText must already be lowercase.
	 */
	public static ArrayList<SnapImage> filterImages(String filterText, List<SnapImage> allList) {

		ArrayList<SnapImage> newList = new ArrayList<SnapImage>();
		boolean match;
		for (SnapImage image : allList) {
			match = false;
			String name = (String)image.get("name");
			if (name != null && name.toLowerCase().contains(filterText)) {
				newList.add(image);
				match = true;
			}
			if (match == false) {
				String desc = (String)image.get("description");
				if (desc != null && desc.toLowerCase().contains(filterText)) {
					newList.add(image);
					match = true;
				}
			}
			if (match == false) {
				String take = (String)image.get("when_taken");
				if (take != null && take.toLowerCase().contains(filterText)) {
					newList.add(image);
					match = true;
				}
			}
		}
		return newList;
	}

	public final void cancel() {
		Iterator<SoftReference<ImageLoadTask>> iter = pendingLoaders.values().iterator();
		while (iter.hasNext()) {
			SoftReference<ImageLoadTask> loader = iter.next();
			if (loader != null) {
				// A collected task leaves a null referent and is skipped.
				ImageLoadTask task = loader.get();
				if (task != null)
					task.cancel(true);
			}
		}
		pendingLoaders.clear();
	}

	public final void setImages(SnapImage[] images) {
		this.allImages = images;
		this.visibleImages = images;
		String currentFilterText = filterText;
		// Clearing filterText first stops applyFilter from returning early on the same text, so
		// the new images get filtered and the list is notified.
		filterText = "";
		loadPreferences();
		applyFilter(currentFilterText);
	}
	@Override
	public final int getCount() {
		return visibleImages.length;
	}

	@Override
	public final Object getItem(int position) {
		return visibleImages[position];
	}

	@Override
	public final long getItemId(int position) {
		// Ids come from each image's hashCode, so they follow the image rather than its position.
		return visibleImages[position].hashCode();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final ImageRepository imageLoader = this.imageLoader;
		final HashMap pendingLoaders = this.pendingLoaders;
		final DateFormat displayDateFormat = this.displayDateFormat;
		final Activity activity = this.activity;
		View rowView = convertView;
		ImageView thumb;
		// Cancel any load still pending for a recycled row
		if (rowView != null) {
			// The keys match those stored when loads start below, so the load begun for this row's
			// previous item is stopped before the row is reused.
			int oldKey = rowView.hashCode();
			SoftReference<ImageLoadTask> loader = (SoftReference<ImageLoadTask>) pendingLoaders.remove(oldKey);
			if (loader != null) {
				ImageLoadTask task = loader.get();
				if (task != null)
					task.cancel(true);
			}
		}
		SnapImage image = visibleImages[position];
		ListItemViewHolder holder = null;
		if (convertView == null) {
			int layoutID = R.layout.listitem;
			// TV devices get their own row layout.
			if (isTv)
				layoutID = R.layout.listitemtv;
			rowView = LayoutInflater.from(activity).inflate(layoutID, parent, false);
			thumb = (ImageView)rowView.findViewById(R.id.thumb);
			holder = new ListItemViewHolder();
			holder.divider = rowView.findViewById(R.id.divider);
			holder.m_checkBox = (ImageView)rowView.findViewById(R.id.check);
			holder.label = (TextView)rowView.findViewById(R.id.label);
			holder.caption = (TextView)rowView.findViewById(R.id.caption);
			holder.counter = (TextView)rowView.findViewById(R.id.counter);
			// The icon lives inside the divider FrameLayout; a layout without one gets a created
			// button added there.
			holder.icon = (ImageView) ((FrameLayout) holder.divider).findViewById(R.id.icon);
			if (holder.icon == null) {
				holder.icon = FeatureFlags3.createFloatingButton(activity, 11);
				((FrameLayout)holder.divider).addView(holder.icon);
			}
			holder.container = (View)rowView.findViewById(R.id.container);
			holder.label.setTextColor(textColor);
			holder.label.setTextSize(15);
			holder.caption.setTextColor(activity.getResources().getColor(R.color.shared_list_secondary_text));
			holder.caption.setTextSize(13);
			holder.counter.setTextColor(activity.getResources().getColor(R.color.shared_list_secondary_text));
			holder.counter.setTextSize(13);
			// The row's tag holds the thumb view and the thumb's tag holds the holder; the
			// recycled branch reads them back in that order.
			thumb.setTag(holder);
			rowView.setTag(thumb);
		}
		else {
			thumb = (ImageView)rowView.getTag();
			holder = (ListItemViewHolder)thumb.getTag();
		}

		rowView.setId(position);
		// Clears any bitmap left from the row's previous item while the new one loads.
		thumb.setImageBitmap(null);
		String imgType = (String) visibleImages[position].get("type");
		boolean selectionMode = false;
		if (activity instanceof ThumbnailActivity)
			selectionMode = ((ThumbnailActivity)activity)._selection;
		final ImageView icon = holder.icon;
		AppUtils2.setOverlayIconVisible((FrameLayout)holder.divider, "folder".equals(imgType));
		// The marked icon shows when the image id is among a search activity's indexed keys, or,
		// once its index has loaded, in a thumbnail activity's grid state.
		boolean showMarkedIcon = false;
		if (activity instanceof PhotoSearchActivity) {
			PhotoSearchActivity photoSearch = (PhotoSearchActivity) activity;
			String imageId = (String) image.get("id");
			if (imageId != null && photoSearch.indexedKeys.contains(imageId))
				showMarkedIcon = true;
		}
		if (!showMarkedIcon && activity instanceof ThumbnailActivity) {
			ThumbnailActivity thumbnailActivity = (ThumbnailActivity) activity;
			String imageId = (String) image.get("id");
			if (thumbnailActivity._indexLoaded && thumbnailActivity._gridState.contains(imageId))
				showMarkedIcon = true;
		}
		FeatureFlags3.hideWithTag(icon, showMarkedIcon);
		if ("audio".equals(imgType)) {
			thumb.setImageResource(R.drawable.ic_filetype_audio);
			thumb.setVisibility(View.VISIBLE);
		}
		else if ("folder".equals(imgType)) {
			thumb.setImageResource(R.drawable.ic_filetype_folder);
			thumb.setVisibility(View.VISIBLE);
			// The folderup entry is the parent-navigation row and keeps the plain folder icon with
			// no cover lookup.
			if (!"folderup".equals(image.get("id"))) {
				String currID = (String) visibleImages[position].get("id");
				final String albumRandom = SDKHelper.getUserStringOrDefault(activity, currID + "RANDOM", null);
				// A missing cover setting, nocover or FOLDER skips the cached cover lookup.
				boolean doRandom = albumRandom != null && !"nocover".equals(albumRandom) && !"FOLDER".equals(albumRandom);
				Bitmap folderBitmap = null;
				if (folderThumbnails && doRandom)
					folderBitmap = ImageRepository.getAlbumThumbnail(currID);
				if (folderBitmap != null && !folderBitmap.isRecycled()) {
					synchronized (ImageRepository.locationLock) {
						thumb.setImageBitmap(folderBitmap);
					}
				}
				else if (folderThumbnails) {
					// With no usable cached cover, the folder icon shows while the cover loads in
					// the background, keyed by row so that reuse can cancel it.
					AlbumImageAsyncTask loader = new AlbumImageAsyncTask(activity, imageLoader, thumb, image.toAlbum());
					thumb.setImageResource(R.drawable.ic_filetype_folder);
					pendingLoaders.put(rowView.hashCode(), new SoftReference<ImageLoadTask>(loader));
					loader.execute();
				}
			}
		}
		else {
			Bitmap thumbnail = imageLoader.getCachedThumbnail(album, image);
			if (thumbnail != null && !thumbnail.isRecycled()) {
				thumb.setImageBitmap(thumbnail);
				thumb.setVisibility(View.VISIBLE);
				if (!selectionMode)
					FeatureFlags3.updateVisibility(icon);
			}
			else {
				CancellableTask loader = null;
				HashMap<String, Object> icObj = image.m_data;
				String imageUri = LocalMediaUtils.imageContentUri;
				// SMB items load through ThumbnailLoadTask and all others through
				// ImageLoadingView; both are tracked for cancellation like folder covers.
				if (MediaHelper.isSmbItem(icObj)) {
					loader = new ThumbnailLoadTask(this.activity, this.imageLoader, thumb, this.album, image, "album", 0, true);
				}
				else
					loader = new ImageLoadingView(this.activity, this.imageLoader, thumb, this.album, image, "album", 0, true);
				pendingLoaders.put(rowView.hashCode(), new SoftReference<ImageLoadTask>(loader));
				loader.execute();
			}
		}
		ImageView selectionToggle = holder.m_checkBox;
		// selectionMode can only be true for a ThumbnailActivity, so these casts hold; a selected
		// image shows the checkmark.
		if (selectionMode && ((ThumbnailActivity)activity)._selectionState.isSelected(((ThumbnailActivity)activity).getImageAt(position))) {
			selectionToggle.setVisibility(View.VISIBLE);
			selectionToggle.setImageResource(R.drawable.ic_checkmark);
		}
		else if (!selectionMode){
			selectionToggle.setVisibility(View.GONE);
		}
		else {
			selectionToggle.setVisibility(View.GONE);
			selectionToggle.setImageDrawable(null);
		}
		String displayName = (String) visibleImages[position].get("name");
		// Blank names fall back to the description, and the folderup row always gets a fixed
		// label.
		if (displayName == null || displayName.trim().equals(""))
			displayName = (String) visibleImages[position].get("description");
		if ("folderup".equals(image.get("id")))
			displayName = "Back to parent folder";
		holder.label.setText(displayName);
        AppUtils2.setTrailingIconVisible(holder.label, activity instanceof AlbumSelector && "folder".equals(imgType) && !"folderup".equals(image.get("id")));
		ImageView rightContainer = (ImageView) holder.container;
		// A layout without the container gets a centered 48dp video badge, built once and stored
		// back in the holder so that reuse finds it.
		if (rightContainer == null) {
			int dimensionSize = 48;
			int iconSizePx = SDKHelper.dpToPixels(activity, dimensionSize);
			rightContainer = new ImageView(activity);
			rightContainer.setId(R.id.container);
			rightContainer.setAdjustViewBounds(true);
			rightContainer.setMaxHeight(iconSizePx);
			rightContainer.setMaxWidth(iconSizePx);
			FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(iconSizePx, iconSizePx, Gravity.CENTER);
			rightContainer.setLayoutParams(lparams);
			rightContainer.setImageResource(R.drawable.ic_filetype_video);
			((FrameLayout)holder.divider).addView(rightContainer);
		}
		if ("video".equals(image.get("type")))
			rightContainer.setVisibility(View.VISIBLE);
		else
			rightContainer.setVisibility(View.GONE);
		holder.container = rightContainer;
		// Keeps the marked icon above the badge that may have just been added to the same frame.
		icon.bringToFront();
		if (!selectionMode)
			FeatureFlags3.updateVisibility(icon);
        TextView fileSize = holder.caption;
		Long sizeValue = IntUtils.toLong(image.get("size"));
		Integer childCount = IntUtils.toInteger(image.get("count"));
		// Size shows only when it is positive and no count is present; otherwise the caption stays
		// visible but empty.
		if (sizeValue != null && sizeValue > 0 && childCount == null) {
			fileSize.setVisibility(View.VISIBLE);
			fileSize.setText(AppUtils.formatByteSize(sizeValue));
		} else {
			fileSize.setText("");
			fileSize.setVisibility(View.VISIBLE);
		}
		String displayDate = null;
		TextView displayDateView = holder.counter;
		displayDate = (String) image.get("modified");
		if (sortOrder == 1)
			displayDate = (String) image.get("when_taken");
		Long timestampValue = null;
		// For sort orders 1 and 2, a non-null taken time wins and ends the method early.
		if (sortOrder == 1 || sortOrder == 2) {
			Object timestampCandidate = image.m_data;
			if (sortOrder == 2)
				timestampValue = IntUtils.toLong(MediaTimestamps.getTakenTime((HashMap<String, Object>) timestampCandidate));
			else
				timestampValue = IntUtils.toLong(MediaTimestamps.getTakenTime((HashMap<String, Object>) timestampCandidate));
		}
		if (sortOrder == 1 || sortOrder == 2) {
			if (timestampValue != null) {
				displayDateView.setText(displayDateFormat.format(new Date(timestampValue)));
				displayDateView.setVisibility(View.VISIBLE);
				return rowView;
			}
		}
		// Without a date string, sort order 2 uses date_taken_long and the others use date_long;
		// only positive values are shown.
		if (displayDate == null) {
			if (sortOrder == 2) {
				timestampValue = IntUtils.toLong(image.get("date_taken_long"));
			} else {
				timestampValue = IntUtils.toLong(image.get("date_long"));
			}

			if (timestampValue != null && timestampValue > 0) {
				displayDateView.setText(displayDateFormat.format(new Date(timestampValue)));
				displayDateView.setVisibility(View.VISIBLE);
				return rowView;
			}
			displayDateView.setText("");
			displayDateView.setVisibility(View.VISIBLE);
		}
		else {
			displayDateView.setVisibility(View.VISIBLE);
			try {
				// A value with a fractional-seconds part contains a dot and goes through the
				// millis pattern.
				if (displayDate.contains("."))
					displayDateView.setText(displayDateFormat.format(isoFormatMillis.parse(displayDate)));
				else
					displayDateView.setText(displayDateFormat.format(isoFormat.parse(displayDate)));
			} catch (Throwable t) {
				// A string that fails to parse leaves the date empty rather than failing the row.
				t.printStackTrace();
				displayDateView.setText("");
				displayDateView.setVisibility(View.VISIBLE);
			}
		}
		return rowView;
	}
}
