/*
 * Supplies image cells to Android list and gallery views, building each cell in code as a
 * FrameLayout that stacks an image with a text line, a progress spinner or scrim, and optional
 * rating, checkmark, folder label and video overlays. getView reuses or builds a cell and resets
 * its overlays. It then shows a cached bitmap at once or starts an async load task, and for folder
 * items on a ThumbnailActivity it tries the album's cover files first. Each started task is
 * recorded under its container's hash code, so recycling a view or calling cancel() stops loads
 * that would draw into the wrong cell. filter() narrows m_images from m_originalImages, and
 * subclasses supply ratings, layout params, the video overlay and image-view setup.
 */
package com.bravazo.skyfolio.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravazo.sharedlibrary.PhotoUtils;
import com.bravazo.sharedlibrary.ZoomImageView;
import com.bravazo.sharedlibrary.tasks.ICancelTask;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.ViewHolder;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.Bravazo;
import com.bravazo.skyfolio.tasks.GetAlbumImageAsyncTask;
import com.bravazo.skyfolio.tasks.GetImageAsyncTask;
import com.bravazo.skyfolio.tasks.SMBGetImageAsyncTask;
import com.bravazo.skyfolio.tasks.SMBThumbGetImageAsyncTask;
import com.bravazo.skyfolio.tasks.ThumbGetImageAsyncTask;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getView casts m_parent to GalleryActivity when this is a GalleryListAdapter, and otherwise to
 * ThumbnailActivity and itself to ThumbnailListAdapter, so each subclass must be paired with the
 * matching activity.
 */
public abstract class SharedImageAdapter extends BaseAdapter {
	protected
	Activity m_parent = null;
	/**
	 * Service object used here for bitmap cache lookups and stores, cover filename lookups and as
	 * an argument to every load task.
	 */
	private Bravazo m_smugMug = null;
	private SnapAlbum m_album = null;
	/**
	 * Passed unchanged to every image load task.
	 */
	private String m_type = null;
	/**
	 * List actually shown; it is either m_originalImages itself or a filtered copy of it.
	 */
	private List<SnapImage> m_images = null;
	/**
	 * Unfiltered source that filter() always works from, so clearing or changing the filter
	 * restores items dropped earlier.
	 */
	private List<SnapImage> m_originalImages = null;
	/**
	 * Maps a container view's hash code to the task loading into it; soft references let the
	 * collector clear an entry, and a cleared entry is simply skipped when cancelling.
	 */
	private HashMap<Integer, SoftReference<ICancelTask>> m_viewTaskMap = new HashMap<Integer, SoftReference<ICancelTask>>();
	/**
	 * Lowercased text of the filter currently applied, compared by filter() to skip repeat
	 * requests.
	 */
	private String	m_filter = "";

	/**
	 * Reapplies the video filter to the currently shown list, so any search result becomes the new
	 * unfiltered base as well.
	 */
	public void filterVideos() {
		setImages(m_images, true);
	}

	public void setImages(List<SnapImage> images) {
		setImages(images, false);
	}

	/**
	 * Replaces both lists with one list, leaving m_filter as it was; it does not call
	 * notifyDataSetChanged.
	 */
	public void setImages(List<SnapImage> images, boolean filterVideo) {
		if (filterVideo) {
			List<SnapImage> filtered = new ArrayList<SnapImage>();
			for (SnapImage image : images) {
				if (!"video".equals(image.get("type")))
					filtered.add(image);
			}
			// If every item is a video, the unfiltered list is kept so the view is never emptied
			// by this filter; e.g. 3 videos and no photos leaves all 3 shown.
			if (filtered.size() > 0)
				images = filtered;
		}
		m_images = images;
		m_originalImages = images;
	}

	public SharedImageAdapter(Activity parent, Bravazo smugMug, SnapAlbum album, List<SnapImage> images, String type) {
		super();
		m_parent = parent;
		m_images = images;
		m_originalImages = images;
		m_album = album;
		m_type = type;
		m_smugMug = smugMug;
		// Applies whatever search text is already typed when a single-select thumbnail screen is
		// rebuilt; an empty field matches the initial "" and returns early.
		if (parent instanceof ThumbnailActivity) {
			if (!((ThumbnailActivity)parent).isMultiselect()) {
				EditText edit = (EditText) parent.findViewById(R.id.searchField);
				if (edit != null)
					filter(edit.getText().toString());
			}
		}
	}
	
	/**
	 * Filtering is case-insensitive: "Sky" and then "SKY" both become "sky", so the second call
	 * returns without notifying the view.
	 */
	public void filter(String filter) {
		filter = filter.toLowerCase();
		if (filter.equals(m_filter))
			return;
		
		// Text made only of spaces counts as no filter and restores the full list, while other
		// text is stored untrimmed.
		if (filter.trim().equals("")) {
			m_filter = "";
			m_images = m_originalImages;
		}
		else {
			m_filter = filter;
			m_images = ListItemAdapter.filter(m_originalImages, filter);
		}
		notifyDataSetChanged();
	}
	
	public List<SnapImage> getImages() {
		return m_images;
	}
	
	@Override
	public int getCount() {
		return m_images.size();
	}

	@Override
	public Object getItem(int position) {
		return m_images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the item's hashCode, so it follows however SnapImage defines hashing,
		// not the position.
		return m_images.get(position).hashCode();
	}

	public String getFilter() {
		return m_filter;
	}

	/**
	 * Rating for an image id; only values above zero make a four-star bar appear.
	 */
	public abstract int getRating(String key);
	public abstract LayoutParams getLayoutParams();
	/**
	 * Builds the overlay view added to cells of video items; it is kept hidden until the bitmap is
	 * shown.
	 */
	public abstract View addVideoControl(SnapImage image);
	public abstract void buildImageView(View imageView);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view whose id already equals this position is handed back untouched; any
		// other recycled view first has its previous load task removed and cancelled so a late
		// result cannot paint over the new item.
		if (convertView != null && m_parent instanceof ThumbnailActivity) {
			if (convertView.getId() == position)
				return convertView;
			else {
				SoftReference<ICancelTask> ref = m_viewTaskMap.remove(convertView.hashCode());
				if (ref != null) {
					ICancelTask task = ref.get();
					if (task != null)
						task.cancel(true);
				}
			}
		}
		final SnapImage image = m_images.get(position);
		ImageView imageView;
		TextView textView;
		View progress;
		ImageView checkBox;
		View mScrim;
		RatingBar ratingBar;
		View container;
		TextView folderView;
		View mVideo;

		// The item type string selects the video and folder handling below.
		String type = (String) image.get("type");
		
		// New cell: the container's tag holds the image view and the image view's tag holds the
		// ViewHolder, the chain the recycle branch reads back.
		if (convertView == null) {
			if (this instanceof GalleryListAdapter) {
				imageView = new ZoomImageView(m_parent, ((GalleryActivity)m_parent).isSlideshow(), SDKHelper.isTV(m_parent));
			}
			else {
				imageView = new ImageView(m_parent);
			}

			ViewHolder holder = new ViewHolder();
			imageView.setTag(holder);
			textView = new TextView(m_parent);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Margins of 20 density-scaled units keep the centred monospace text away from the
			// cell edges.
			lp.leftMargin = SDKHelper.scaleToDPI(m_parent, 20);
			lp.rightMargin = SDKHelper.scaleToDPI(m_parent, 20);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER);
			if (this instanceof GalleryListAdapter)
				textView.setText("");
			else
				textView.setText("");
			textView.setTextSize(9);
			textView.setTypeface(Typeface.MONOSPACE);
			holder.m_textView = textView;
			
			// Gallery cells hold the zoomable image, larger text and a 50-unit circular accent
			// spinner centred over it.
			if (this instanceof GalleryListAdapter) {
				FrameLayout fl = new FrameLayout(m_parent);
				container = fl;
				fl.setLayoutParams(getLayoutParams());
				fl.addView(imageView);
				textView.setTextSize(14);
				fl.addView(textView);
				ProgressBar progressBar = new ProgressBar(m_parent);
				progressBar.setIndeterminateDrawable(new CircularProgressDrawable
			            .Builder(m_parent)
			            .color(m_parent.getResources().getColor(R.color.accent))
			            .sweepSpeed(1.0f)
			            .strokeWidth(SDKHelper.scaleToDPI(m_parent, 4))
			            .style(1)
			            .build());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SDKHelper.scaleToDPI(m_parent, 50), SDKHelper.scaleToDPI(m_parent, 50));
				params.gravity = Gravity.CENTER;
				progressBar.setLayoutParams(params);
				holder.mProgress = progressBar;
				fl.addView(progressBar);
			}
			else {
				FrameLayout fl = new FrameLayout(m_parent);
				fl.setPadding(0, 0, 0, 0);
				container = fl;
				fl.setLayoutParams(getLayoutParams());
				fl.addView(imageView);
				
				// Dark strip 32 units tall along the bottom edge, shown only behind folder labels.
				mScrim = new View(m_parent);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, SDKHelper.scaleToDPI(m_parent, 32));
				params.gravity = Gravity.BOTTOM;
				mScrim.setBackgroundResource(R.drawable.album_scrim);
				mScrim.setLayoutParams(params);
				fl.addView(mScrim);
				holder.mScrim = mScrim;

				fl.addView(textView);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height));
				
				// The folder label is made up front only when the first item bound here is a
				// folder; a recycled cell gets one later when needed.
				if ("folder".equals(image.get("type"))) {
					FrameLayout.LayoutParams folderParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					TextView folderLabel = new TextView(m_parent);
					folderLabel.setLayoutParams(folderParams);
					folderLabel.setTextColor(Color.WHITE);
					fl.addView(folderLabel);
					holder.m_folderView = folderLabel;
				}
					
				// The rating bar is created hidden and is shown only once a cached bitmap is set,
				// so it never floats over an empty cell.
				int rating = getRating((String)image.get("id"));
				if (rating > 0) {
					ratingBar = new RatingBar(m_parent, null, android.R.attr.ratingBarStyleSmall);
					ratingBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
					ratingBar.setNumStars(4);
					ratingBar.setStepSize(1.0f);
					ratingBar.setRating(rating);
					fl.addView(ratingBar);
					ratingBar.setVisibility(View.GONE);
					holder.m_ratingBar = ratingBar;
				}
				
				// Checkmark overlay covering the whole cell with a translucent accent background;
				// after these branches it is visible only in multiselect mode for a selected
				// position.
				checkBox = new ImageView(m_parent);
				SDKHelper.scaleToDPI(m_parent, 36);
				checkBox.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				checkBox.setScaleType(ImageView.ScaleType.CENTER);
				checkBox.setBackgroundColor(m_parent.getResources().getColor(R.color.accent_transparent));
				holder.m_checkBox = checkBox;
				fl.addView(checkBox);

				if (((ThumbnailActivity)m_parent).isMultiselect()) {
					checkBox.setVisibility(View.VISIBLE);
					if (((ThumbnailActivity)m_parent).isSelected(position)) {
						checkBox.setImageResource(R.drawable.ic_checkmark);
						checkBox.setVisibility(View.VISIBLE);
					}
					else {
						checkBox.setImageDrawable(null);
						checkBox.setVisibility(View.GONE);
					}
				}
				else {
					checkBox.setVisibility(View.GONE);
				}
			}

			// The video overlay is kept in the holder, and the text view's tag also points to it.
			if ("video".equals(type)) {
				mVideo = addVideoControl(image);
				((FrameLayout) container).addView(mVideo);
				mVideo.setVisibility(View.GONE);
				textView.setTag(mVideo);
				holder.m_video = mVideo;
	           }
			
			buildImageView(imageView);
			// The image stays hidden until a bitmap is available.
			imageView.setVisibility(View.GONE);
			container.setTag(imageView);
		}
		else {
			// Recycled cell: the previous item's text, bitmap and video overlay are cleared and
			// the spinner shown again before rebinding.
			container = convertView;
			imageView = (ImageView) convertView.getTag();
			ViewHolder holder = (ViewHolder) imageView.getTag();
			textView = holder.m_textView;
			textView.setVisibility(View.GONE);
			textView.setText("");
			progress = holder.mProgress;
			if (progress != null)
				progress.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(null);
			imageView.setVisibility(View.GONE);
			final View existingVideo = holder.m_video;
			if (existingVideo != null)
				existingVideo.setVisibility(View.GONE);
			else if (existingVideo == null && "video".equals(type)) {
				mVideo = addVideoControl(image);
				((ViewGroup) imageView.getParent()).addView(mVideo);
				textView.setTag(mVideo);
				holder.m_video = mVideo;
				mVideo.setVisibility(View.GONE);
			}

			// The rating bar is created lazily and always hidden here; a zero rating also resets
			// it so the cached-bitmap path will not show it.
			int rating = getRating((String)image.get("id"));
			ratingBar = holder.m_ratingBar;
			if (ratingBar == null && rating > 0) {
				ratingBar = new RatingBar(m_parent, null, android.R.attr.ratingBarStyleSmall);
				ratingBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				ratingBar.setNumStars(4);
				ratingBar.setStepSize(1.0f);
				ratingBar.setRating(rating);
				((ViewGroup) imageView.getParent()).addView(ratingBar);
				holder.m_ratingBar = ratingBar;
			}
			if (ratingBar != null && rating == 0) {
				ratingBar.setRating(0.0f);
				ratingBar.setVisibility(View.GONE);
			}
			if (ratingBar != null && rating > 0) {
				ratingBar.setRating(rating);
				ratingBar.setVisibility(View.GONE);
			}

			// Same checkmark rule as for a new cell.
			checkBox = holder.m_checkBox;
			if (checkBox != null) {
				if (((ThumbnailActivity)m_parent).isMultiselect()) {
					checkBox.setVisibility(View.VISIBLE);
					if (((ThumbnailActivity)m_parent).isSelected(position)) {
						checkBox.setImageResource(R.drawable.ic_checkmark);
						checkBox.setVisibility(View.VISIBLE);
					}
					else {
						checkBox.setImageDrawable(null);
						checkBox.setVisibility(View.GONE);
					}
				}
				else {
					checkBox.setVisibility(View.GONE);
				}
			}
		}
		
        // Records the bound position on the image view; it remains hidden unless a slideshow,
        // folder or cache path below shows it.
        imageView.setId(position);
        imageView.setVisibility(View.GONE);
		// In slideshow mode the image is shown at once and the text and spinner are hidden,
		// without waiting for the load.
		if (m_parent instanceof GalleryActivity && ((GalleryActivity) m_parent).isSlideshow()) {
			imageView.setVisibility(View.VISIBLE);
			ViewHolder holder = (ViewHolder) imageView.getTag();
			holder.m_textView.setVisibility(View.GONE);
			progress = holder.mProgress;
			if (progress != null)
				progress.setVisibility(View.GONE);
		}

		// Folder items always show their image, using the folder drawable in list mode, plus a
		// white name label over the scrim.
		if ("folder".equals(image.get("type"))) {
			imageView.setVisibility(View.VISIBLE);
			if (m_parent instanceof ThumbnailActivity && ((ThumbnailActivity)m_parent).isList())
				imageView.setImageResource(R.drawable.folder);
			ViewHolder holder = (ViewHolder) imageView.getTag();
			holder.m_textView.setVisibility(View.GONE);
			progress = holder.mProgress;
			if (progress != null)
				progress.setVisibility(View.GONE);
			if (holder.m_folderView != null)
				holder.m_folderView.setVisibility(View.VISIBLE);
			else {
				FrameLayout.LayoutParams folderParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				folderView = new TextView(m_parent);
				folderView.setLayoutParams(folderParams);
				folderView.setTextColor(Color.WHITE);
				((ViewGroup) imageView.getParent()).addView(folderView);
				holder.m_folderView = folderView;
			}
			String name = (String) image.get("name");
			// Long names are cut before being set, e.g. a 25-character name becomes its first 20
			// characters plus "..." (23 in all); a 22-character name is kept whole, and the
			// single-line end ellipsis shortens further if the cell is narrow.
			if (name.length() > 22) {
				name = name.substring(0, 20) + "...";
			}
			holder.m_folderView.setText(name);
			holder.m_folderView.setTextSize(12);
			holder.m_folderView.setPadding(2, 2, 2, 2);
			holder.m_folderView.setMaxLines(1);
			holder.m_folderView.setEllipsize(TextUtils.TruncateAt.END);
			if (holder.mScrim != null)
				holder.mScrim.setVisibility(View.VISIBLE);
		}
		else {
			ViewHolder holder = (ViewHolder) imageView.getTag();
			if (holder.m_folderView != null)
				holder.m_folderView.setVisibility(View.GONE);
			if (holder.mScrim != null)
				holder.mScrim.setVisibility(View.GONE);
		}
		
		ICancelTask task = null;
		// Gallery pages load full images; when the pager is a slideshow adapter the album comes
		// from the page position, and network image data selects the SMB task.
		if (this instanceof GalleryListAdapter) {
			SnapAlbum album = m_album;
			if (((GalleryActivity)m_parent).getGallery().getAdapter() instanceof SlideshowGalleryPagerAdapter)
				album = ((SlideshowGalleryPagerAdapter)((GalleryActivity)m_parent).getGallery().getAdapter()).getAlbumForPosition(position);
			if (PhotoUtils.isNetwork(image.m_data)) {
		        task = new SMBGetImageAsyncTask(m_parent, m_smugMug, imageView, album, image, m_type);
			}
			else {
		        task = new GetImageAsyncTask(m_parent, m_smugMug, imageView, album, image, m_type);
			}
		}
		else {
			// Thumbnail cache path: a hidden folder per album and image under the storage
			// location, with a filename built from the image id and "-Ti.jpg" and passed through
			// conformFilename.
			String filename = (String) image.get("id") + "-Ti.jpg";
			Bitmap result = null;
			boolean bitmapSet = false;
			PreferenceManager.getDefaultSharedPreferences(m_parent);
			String dataDirectory = SDKHelper.getDataDirectoryProperty(m_parent);
			File folder = new File(dataDirectory + SDKHelper.getStorageLocation(m_parent) + "." + m_album.get("id") + "/." + image.get("id") + "/");
	    	// The folder is created here so the load task can write the thumbnail file there.
	    	folder.mkdirs();
			File albumCacheFile = new File(folder, PhotoUtils.conformFilename(filename, image.m_data, true));
			ViewHolder holder;
			// A cache hit shows the bitmap immediately, with the video overlay for video items and
			// the rating bar when its rating is above zero, and no task is created.
			if ((result = m_smugMug.checkCache(albumCacheFile.getAbsolutePath())) != null) {
	            imageView.setImageBitmap(result);
	   			holder = (ViewHolder) imageView.getTag();
	   			holder.m_textView.setVisibility(View.GONE);
	   			progress = holder.mProgress;
				if (progress != null)
					progress.setVisibility(View.GONE);
	            imageView.setVisibility(View.VISIBLE);
	            if ("video".equals((String) image.get("type")))
	            	holder.m_video.setVisibility(View.VISIBLE);
	            else if (holder.m_video != null)
	            	holder.m_video.setVisibility(View.GONE);
	            if (holder.m_ratingBar != null && holder.m_ratingBar.getRating() > 0)
	            	holder.m_ratingBar.setVisibility(View.VISIBLE);
	            bitmapSet = true;
			}

			// Text and spinner are hidden for thumbnails whether or not the bitmap was found.
			holder = (ViewHolder) imageView.getTag();
			holder.m_textView.setVisibility(View.GONE);
			progress = holder.mProgress;
			if (progress != null)
				progress.setVisibility(View.GONE);

			if (!bitmapSet) {
				// On a miss the thumbnail task is chosen by the album's data, not the image's, and
				// gets the subclass's size.
				int size = ((ThumbnailListAdapter) this).getSize();
				if (PhotoUtils.isNetwork(m_album.m_data))
					task = new SMBThumbGetImageAsyncTask(m_parent, m_smugMug, imageView, m_album, image, m_type, size, false);
				else {
	                task = new ThumbGetImageAsyncTask(m_parent, m_smugMug, imageView, m_album, image, m_type, size, false);
	            }
			}
		}
		
		// Thumbnail screens handle folders apart: the thumbnail task chosen above is either
		// dropped or replaced by an album image task.
		if (m_parent instanceof ThumbnailActivity) {
			if ("folder".equals(image.get("type"))) {
				Bitmap result = null;
				boolean bitmapSet = false;
				ViewHolder holder;
				try {
					String albumId = (String) image.get("id");
					String key = (String) image.get("primary");
					
					// Cover lookup order: the album's primary image file if its name is known,
					// else a random thumbnail of the album; each candidate is tried in the bitmap
					// cache and then decoded from disk.
					if (key != null) {
						String fileName = m_smugMug.getImageFilename(m_parent, albumId, key);
						if (fileName != null) {
							if ((result = m_smugMug.checkCache(fileName)) != null || (result = BitmapFactory.decodeFile(fileName)) != null) {
								// Bitmaps decoded from disk are put into the cache so the next
								// bind of this folder hits it.
								m_smugMug.putCache(fileName, result);
					            bitmapSet = true;
					            imageView.setImageBitmap(result);
					   			holder = (ViewHolder) imageView.getTag();
					   			holder.m_textView.setVisibility(View.GONE);
					   			progress = holder.mProgress;
								if (progress != null)
									progress.setVisibility(View.GONE);
					            imageView.setVisibility(View.VISIBLE);
							}
						}
						else {
							// no primary image file, fall back to a random thumbnail of the album
							fileName = m_smugMug.getRandomThumbnailFilename(m_parent, albumId);
							if (fileName != null && ((result = m_smugMug.checkCache(fileName)) != null || (result = BitmapFactory.decodeFile(fileName)) != null)) {
								m_smugMug.putCache(fileName, result);
					            bitmapSet = true;
					            imageView.setImageBitmap(result);
					   			holder = (ViewHolder) imageView.getTag();
					   			holder.m_textView.setVisibility(View.GONE);
					   			progress = holder.mProgress;
								if (progress != null)
									progress.setVisibility(View.GONE);
					            imageView.setVisibility(View.VISIBLE);
							}
						}
					}
					else {
						String fileName = m_smugMug.getRandomThumbnailFilename(m_parent, albumId);
						if (fileName != null && ((result = m_smugMug.checkCache(fileName)) != null || (result = BitmapFactory.decodeFile(fileName)) != null)) {
							m_smugMug.putCache(fileName, result);
				            bitmapSet = true;
				            imageView.setImageBitmap(result);
				   			holder = (ViewHolder) imageView.getTag();
				   			holder.m_textView.setVisibility(View.GONE);
				   			progress = holder.mProgress;
							if (progress != null)
								progress.setVisibility(View.GONE);
				            imageView.setVisibility(View.VISIBLE);
						}
					}
				}
				catch(Throwable thr) {
					thr.printStackTrace();
		        }

				if (bitmapSet)
		            task = null;
				else {
					// A minimal album holding only this folder's data is enough for the album
					// image task, and the folder drawable stands in until it finishes.
					SnapAlbum album = new SnapAlbum();
					album.m_data = image.m_data;
		        	task = new GetAlbumImageAsyncTask(m_parent, m_smugMug, imageView, album);
		        	// Registering the task under the container replaces any older entry, and that
		        	// older task is cancelled.
		        	SoftReference<ICancelTask> ref = m_viewTaskMap.put(container.hashCode(), new SoftReference<ICancelTask>(task));
		        	if (ref != null) {
		        		ICancelTask oldTask = ref.get();
		        		if (oldTask != null)
		        			oldTask.cancel(true);
		        	}
					imageView.setImageResource(R.drawable.folder);
		   			holder = (ViewHolder) imageView.getTag();
		   			holder.m_textView.setVisibility(View.GONE);
		   			progress = holder.mProgress;
					if (progress != null)
						progress.setVisibility(View.GONE);
		            imageView.setVisibility(View.VISIBLE);
				}
			}
			else {
	        	// The entry is replaced even when task is null after a cache hit, so an older load
	        	// still bound to this container is cancelled.
	        	SoftReference<ICancelTask> ref = m_viewTaskMap.put(container.hashCode(), new SoftReference<ICancelTask>(task));
	        	if (ref != null) {
	        		ICancelTask oldTask = ref.get();
	        		if (oldTask != null)
	        			oldTask.cancel(true);
	        	}
			}
		}

		// Exceptions from starting the task are logged and the cell is still returned.
		if (task != null) {
			try {
				task.execute();
			} catch(Throwable thr) {
				Bravazo.log("exception on task.execute", thr);
			}
        }
		
		return container;
	}

	/**
	 * The new album is used for cache paths and task arguments only for cells bound afterwards.
	 */
	public void setAlbum(SnapAlbum album) {
		m_album = album;
	}

	/**
	 * Cancels every load still reachable through the map and empties it; entries whose task was
	 * already collected are skipped.
	 */
	public void cancel() {
		for (SoftReference<ICancelTask> ref : m_viewTaskMap.values()) {
			if (ref != null) {
				ICancelTask oldTask = ref.get();
				if (oldTask != null)
					oldTask.cancel(true);
			}
		}
		m_viewTaskMap.clear();
	}
}
