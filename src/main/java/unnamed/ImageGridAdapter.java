/*
 * Backs a grid or slideshow of SnapImage items: getView either returns a recycled cell unchanged
 * or builds or rebinds a FrameLayout around an ImageView. It decorates that layout with a title,
 * subtitle, scrim, marker, selection check and video overlay, then starts at most one
 * image-loading task. Cells form a tag chain: the returned frame's tag is its ImageView, whose tag
 * is the ListItemViewHolder. pendingTasks maps each returned view's hashCode to its running
 * CancellableTask, so a rebind, cancelTask or cancel stops the earlier load. The served list comes
 * from two stages, a MimeKeys settings filter in refreshIfSettingsChanged and a lowercase text
 * filter in setFilter; replaceList resets both, then reapplies the text filter.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class ImageGridAdapter extends BaseAdapter {

    /**
     * The host screen; much of getView casts it to ThumbnailActivity, GalleryActivity or
     * PhotoSearchActivity, and the class decides layout and behaviour.
     */
    public Activity activity = null;
    public final SnapAlbum album;
    public final String sourceKey;
    public final ImageRepository operations;
    /**
     * Complete list that the text filter always starts from, so both narrowing and widening a
     * search work from every item.
     */
    public List allImages;
    public boolean folderThumbnails;
    public boolean showFilenames;
    /**
     * Running load tasks keyed by the hashCode of the view getView returned; at most one task per
     * view.
     */
    public final HashMap pendingTasks;
    /**
     * Current lowercase filter; the empty string means no text filter is applied.
     */
    public String filterText;
    /**
     * List that getCount, getItem and getView read positions from.
     */
    public List displayList;
    /**
     * List as it was before the settings filter, or null when refreshIfSettingsChanged has not
     * applied one since the last replaceList.
     */
    public List unfilteredList;
    /**
     * Settings used for the last settings filter; null forces the next refreshIfSettingsChanged to
     * recompute.
     */
    public MimeKeys lastSettings;

    /**
     * filterText is set to "" before the search box is read because setFilter compares against it;
     * a ThumbnailActivity's current search text is then applied at once, so a new adapter shows
     * the same filtered view as the box.
     */
    public ImageGridAdapter(Activity activity, ImageRepository operations, SnapAlbum album, List list, String sourceKey) {
        pendingTasks = new HashMap();
        filterText = "";
        displayList = null;
        this.activity = activity;
        displayList = list;
        allImages = list;
        this.album = album;
        this.sourceKey = sourceKey;
        this.operations = operations;
        // Both flags default to folder thumbnails on and filenames off; replaceList reads them
        // again.
        this.folderThumbnails = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("folderThumbnail", true);
        this.showFilenames = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("showFilenamesInGrid", false);
        if (activity instanceof ThumbnailActivity) {
            EditText editText = (EditText) activity.findViewById(R.id.searchinput);
            if (editText != null) {
                this.setFilter(editText.getText().toString());
            }
        }
    }

    /**
     * Supplies the size of each new cell frame; in grid mode the ImageView copies its width and
     * height.
     */
    public abstract android.view.ViewGroup.LayoutParams createLayoutParams();
    /**
     * Builds the overlay shown on video items; getView creates it for new cells and, lazily, for
     * recycled cells that lack one.
     */
    public abstract View createVideoOverlay(SnapImage image);

    /**
     * Not final, so a subclass can pick another scale type; getView applies it once to each newly
     * built ImageView.
     */
    public void setCenterCrop(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Pass the same view getView returned, since tasks are keyed by its hashCode; the listener is
     * detached before cancel(true), as getView also does when replacing a task.
     */
    public final void cancelTask(View view) {
        if (view != null) {
            Integer viewIdentifier = view.hashCode();
            CancellableTask imageLoadTask = (CancellableTask) this.pendingTasks.remove(viewIdentifier);
            if (imageLoadTask != null) {
                imageLoadTask.setListener(null);
                imageLoadTask.cancel(true);
            }
        }
    }

    public final void cancel() {
        // Snapshots the tasks and empties the map before detaching and cancelling each one; null
        // entries are skipped.
        Iterator<CancellableTask> iterator = (new ArrayList(this.pendingTasks.values())).iterator();
        this.pendingTasks.clear();
        while(iterator.hasNext()) {
            CancellableTask task = iterator.next();
            if (task != null) {
                task.setListener(null);
                task.cancel(true);
            }
        }
    }

    public final void setFilter(String filterString) {
        // A null argument throws NullPointerException here. Example: "Beach" becomes "beach"; if
        // filterText is already "beach", nothing changes and no notifyDataSetChanged is sent.
        String normalizedFilter = filterString.toLowerCase();
        if (!normalizedFilter.equals(filterText)) {
            // A blank filter clears filtering; e.g. "  " with filterText "" still differs before
            // trimming, so it resets to allImages and notifies anyway. A non-blank filter is
            // stored untrimmed.
            if (normalizedFilter.trim().equals("")) {
                filterText = "";
                displayList = allImages;
            } else {
                filterText = normalizedFilter;
                // Filters allImages rather than displayList, so each new term is applied to the
                // full list.
                displayList = ThumbnailAdapter.filterImages(normalizedFilter, allImages);
            }
            notifyDataSetChanged();
        }
    }

    public final boolean refreshIfSettingsChanged() {
        // The settings key depends only on the slideshowVideos preference.
        MimeKeys settings = new MimeKeys(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("slideshowVideos", false));
        // On the first call lastSettings is null, so a recompute always happens.
        if (settings.equals(this.lastSettings)) {
            return false;
        }
        // Prefer the list saved before an earlier settings filter, so flipping the preference back
        // can restore items removed last time.
        List originalList = this.unfilteredList;
        if (originalList == null) {
            originalList = this.displayList;
        }
        List filteredList = settings.filter(originalList, new BitmapUtil((byte) 1));
        // Computed before replaceList swaps the list, so the result reports whether the visible
        // items differ.
        boolean changed = !this.displayList.equals(filteredList);
        // replaceList clears unfilteredList and lastSettings and reapplies the text filter, so
        // both fields must be assigned after this call.
        this.replaceList(filteredList);
        this.unfilteredList = originalList;
        this.lastSettings = settings;
        return changed;
    }

    @Override
    public final int getCount() {
        return this.displayList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.displayList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the SnapImage's hashCode widened to long.
        return (long)((SnapImage)this.displayList.get(position)).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HashMap pendingTasks = this.pendingTasks;
        // Only these two activities may reuse a cell as is; for any other activity a recycled cell
        // is always rebound in full.
        if (convertView != null && (this.activity instanceof ThumbnailActivity || this.activity instanceof PhotoSearchActivity)) {
            rebind: {
                // Leaving this labelled block through break falls through to cancelling the cell's
                // old task and rebinding it in full.
                if (convertView.getId() == position) {
                    SnapImage image = (SnapImage)this.displayList.get(position);
                    // Only thumbnail cells for non-folder items check whether their filename
                    // subtitle is still right.
                    if (this instanceof ThumbnailImageAdapter && !"folder".equals(image.get("type"))) {
                        TextView subtitleText = ((ListItemViewHolder)((ImageView)convertView.getTag()).getTag()).subtitle;
                        boolean hasSubtitleView = subtitleText != null && subtitleText.getVisibility() == View.VISIBLE;
                        // Example: with filenames on, an item named "a.jpg" in a cell whose
                        // visible subtitle reads "b.jpg" is rebuilt; with filenames off, any
                        // visible subtitle forces a rebuild.
                        String desiredFilename = null;
                        if (this.showFilenames) {
                            desiredFilename = MediaHelper.getDisplayName(image.m_data);
                        }

                        // The shown filename no longer matches, so the view is built again
                        if (TextUtils.isEmpty(desiredFilename)
                                ? hasSubtitleView
                                : !hasSubtitleView || !TextUtils.equals(subtitleText.getText(), desiredFilename)) {
                            break rebind;
                        }
                    }

                    ImageView imageView = (ImageView)convertView.getTag();
                    ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                    // The cell is kept as is, so only the marker is refreshed and no new load task
                    // is started.
                    FeatureFlags3.hideWithTag(holder.icon, this.isMarked((String)((SnapImage)this.displayList.get(position)).get("id")));
                    if (!this.isSelectionMode() && imageView.getVisibility() == View.VISIBLE) {
                        FeatureFlags3.updateVisibility(holder.icon);
                    }
                    return convertView;
                }
            }

            // The cell will be rebound, so any load still running for it is stopped.
            CancellableTask prevTask = (CancellableTask)pendingTasks.remove(convertView.hashCode());
            if (prevTask != null) {
                prevTask.cancel(true);
            }
        }

        SnapImage image = (SnapImage)this.displayList.get(position);
        String type = (String)image.get("type");
        View resultView;
        ImageView imageView;
        if (convertView == null) {
            android.view.ViewGroup.LayoutParams lp = this.createLayoutParams();
            // Slideshow cells use ZoomImageView, told whether the gallery's timer is scheduled.
            boolean isSlideHandler = this instanceof VideoSlideHandler;
            if (isSlideHandler) {
                boolean slideGallery = ((GalleryActivity)this.activity).isTimerScheduled();
                MultiModeHelper.isTvOrTablet(this.activity);
                imageView = new ZoomImageView(this.activity, slideGallery);
            } else {
                imageView = new ImageView(this.activity);
            }

            // The holder lives in the ImageView's tag and the ImageView in the frame's tag, so
            // later code reaches every part from either view.
            ListItemViewHolder holder = new ListItemViewHolder();
            imageView.setTag(holder);
            // Title fills the cell with 20dp side margins; it is 9sp monospace, raised to 14sp for
            // slideshow cells.
            TextView slideTextView = new TextView(this.activity);
            FrameLayout.LayoutParams slideLp = new FrameLayout.LayoutParams(-1, -1);
            slideLp.leftMargin = SDKHelper.dpToPixels(this.activity, 20);
            slideLp.rightMargin = SDKHelper.dpToPixels(this.activity, 20);
            slideTextView.setLayoutParams(slideLp);
            slideTextView.setGravity(17);
            if (isSlideHandler) {
                slideTextView.setText("");
            } else {
                slideTextView.setText("");
            }

            slideTextView.setTextSize(9.0F);
            slideTextView.setTypeface(Typeface.MONOSPACE);
            holder.title = slideTextView;
            FrameLayout slideHolder;
            // Slideshow cell children in order: image, title, then a 50dp spinner that stays
            // visible until loading finishes.
            if (isSlideHandler) {
                slideHolder = new FrameLayout(this.activity);
                slideHolder.setLayoutParams(lp);
                slideHolder.addView(imageView);
                slideTextView.setTextSize(14.0F);
                slideHolder.addView(slideTextView);

                ProgressBar progressBar = new ProgressBar(this.activity);
                // The spinner uses an accent-coloured indeterminate drawable with a 4dp stroke.
                CircularProgressConfig config = new CircularProgressConfig(this.activity);
                config.colors = new int[]{this.activity.getResources().getColor(R.color.accent)};
                config.scaleFactor = 1.0F;
                config.setStrokeWidth(SDKHelper.dpToPixels(this.activity, 4));
                config.animating = true;
                progressBar.setIndeterminateDrawable(config.build());
                FrameLayout.LayoutParams slidePlayLp = new FrameLayout.LayoutParams(SDKHelper.dpToPixels(this.activity, 50), SDKHelper.dpToPixels(this.activity, 50));
                slidePlayLp.gravity = 17;
                progressBar.setLayoutParams(slidePlayLp);
                holder.progressBar = progressBar;
                slideHolder.addView(progressBar);
            } else {
                // Grid cell children in order: image, bottom scrim, title, optional folder label,
                // marker, selection check; FrameLayout draws later children on top.
                slideHolder = new FrameLayout(this.activity);
                slideHolder.setPadding(0, 0, 0, 0);
                slideHolder.setLayoutParams(lp);
                slideHolder.addView(imageView);
                View holderViewScrim = new View(this.activity);
                FrameLayout.LayoutParams scrimLp = new FrameLayout.LayoutParams(-1, -1);
                scrimLp.gravity = 80;
                holderViewScrim.setBackgroundResource(R.drawable.abc_tab_indicator_mtrl_alpha);
                holderViewScrim.setLayoutParams(scrimLp);
                slideHolder.addView(holderViewScrim);
                holder.footer = holderViewScrim;
                slideHolder.addView(slideTextView);
                // The image takes the cell's width and height from createLayoutParams.
                imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(lp.width, lp.height));
                // The folder label is built up front only for folder items; other cells get a
                // subtitle later when one is needed.
                if ("folder".equals(image.get("type"))) {
                    FrameLayout.LayoutParams albumTagLp = new FrameLayout.LayoutParams(-1, -2, 81);
                    TextView albumTag = new TextView(this.activity);
                    albumTag.setLayoutParams(albumTagLp);
                    albumTag.setTextColor(-1);
                    slideHolder.addView(albumTag);
                    holder.subtitle = albumTag;
                }

                ImageView markerView = FeatureFlags3.createFloatingButton(this.activity, 16);
                FeatureFlags3.hideWithTag(markerView, this.isMarked((String)image.get("id")));
                slideHolder.addView(markerView);
                holder.icon = markerView;

                // The check layer covers the whole cell with a translucent accent colour.
                ImageView checkView = new ImageView(this.activity);
                SDKHelper.dpToPixels(this.activity, 36);
                checkView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                checkView.setScaleType(ImageView.ScaleType.CENTER);
                checkView.setBackgroundColor(this.activity.getResources().getColor(R.color.accent_transparent));
                holder.m_checkBox = checkView;

                slideHolder.addView(checkView);
                // Example: in selection mode on a ThumbnailActivity, a selected image shows the
                // checkmark; an unselected image, or any other activity, hides the layer.
                if (this.isSelectionMode()) {
                    checkView.setVisibility(View.VISIBLE);
                    if (this.activity instanceof ThumbnailActivity) {
                        ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.activity;
                        if (thumbnailActivity._selectionState.isSelected(thumbnailActivity.getImageAt(position))) {
                            checkView.setImageResource(R.drawable.ic_checkmark);
                            checkView.setVisibility(View.VISIBLE);
                        } else {
                            checkView.setImageDrawable(null);
                            checkView.setVisibility(View.GONE);
                        }
                    } else {
                        checkView.setImageDrawable(null);
                        checkView.setVisibility(View.GONE);
                    }
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
            resultView = slideHolder;

            // The overlay is added last and starts hidden; holder.container and the title's tag
            // both refer to it.
            if ("video".equals(type)) {
                View overlayView = this.createVideoOverlay(image);
                slideHolder.addView(overlayView);
                overlayView.setVisibility(8);
                slideTextView.setTag(overlayView);
                holder.container = overlayView;
            }

            // A new image starts hidden (8 is View.GONE, 0 is View.VISIBLE) until content is set.
            this.setCenterCrop(imageView);
            imageView.setVisibility(8);
            resultView.setTag(imageView);
        } else {
            // Recycled cell: clear the previous item's text and bitmap and show the spinner again
            // before rebinding.
            imageView = (ImageView) convertView.getTag();
            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            TextView title = holder.title;
            title.setVisibility(8);
            title.setText("");
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(0);
            }

            imageView.setImageBitmap(null);
            imageView.setVisibility(8);
            // An existing overlay is hidden; a video item in a cell built without one gets an
            // overlay added to the frame now.
            if (holder.container != null) {
                holder.container.setVisibility(8);
            } else if (holder.container == null) {
                if ("video".equals(type)) {
                    View overlayView = this.createVideoOverlay(image);
                    ((ViewGroup) imageView.getParent()).addView(overlayView);
                    title.setTag(overlayView);
                    holder.container = overlayView;
                    overlayView.setVisibility(8);
                }
            }

            // Marker and selection check are refreshed the same way as when a cell is built.
            FeatureFlags3.hideWithTag(holder.icon, this.isMarked((String)image.get("id")));
            if (holder.m_checkBox != null) {
                if (this.isSelectionMode()) {
                    holder.m_checkBox.setVisibility(View.VISIBLE);
                    if (this.activity instanceof ThumbnailActivity) {
                        ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.activity;
                        if (thumbnailActivity._selectionState.isSelected(thumbnailActivity.getImageAt(position))) {
                            holder.m_checkBox.setImageResource(R.drawable.ic_checkmark);
                            holder.m_checkBox.setVisibility(View.VISIBLE);
                        } else {
                            holder.m_checkBox.setImageDrawable(null);
                            holder.m_checkBox.setVisibility(View.GONE);
                        }
                    } else {
                        holder.m_checkBox.setImageDrawable(null);
                        holder.m_checkBox.setVisibility(View.GONE);
                    }
                } else {
                    holder.m_checkBox.setVisibility(View.GONE);
                }
            }

            resultView = convertView;
        }

        // The ImageView's id records the position it was last bound to.
        imageView.setId(position);
        // Hidden again here; the branches below reveal it once content is known.
        imageView.setVisibility(8);
        if (this.activity instanceof GalleryActivity) {
            if (imageView instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView)imageView;
                ThumbnailLoader thumbnailLoader;
                // A zoom detail source is attached only while the gallery's timer is not scheduled
                // and the item has a local type.
                if (!((GalleryActivity)this.activity).isTimerScheduled()) {
                    HashMap<String, Object> assetItemHashMap = image.m_data;
                    if (!MediaHelper.hasNoLocalType(assetItemHashMap)) {
                        Object extValue = assetItemHashMap.get("ext");
                        String ext;
                        if (extValue instanceof String) {
                            ext = (String) extValue;
                        } else {
                            ext = null;
                        }
                        String lowerExt;
                        // The "ext" entry wins; otherwise the text after the last '.' of "name" is
                        // used, lowercased with Locale.US.
                        if (ext != null) {
                            Locale locale = Locale.US;
                            lowerExt = ext.toLowerCase(locale);
                        } else {
                            Object nameValue = assetItemHashMap.get("name");
                            String name;
                            if (nameValue instanceof String) {
                                name = (String) nameValue;
                            } else {
                                name = null;
                            }
                            if (name != null) {
                                // Example: "IMG_1.GIF" gives "gif" and so no detail source; a name
                                // with no dot gives "", which is not "gif".
                                String nameExt = kotlin.text.StringsKt.substringAfterLast(name, '.', "");
                                Locale locale = Locale.US;
                                lowerExt = nameExt.toLowerCase(locale);
                            } else {
                                lowerExt = null;
                            }
                        }

                        // GIFs get no zoom detail source
                        if (!java.util.Objects.equals(lowerExt, "gif")) {
                            HashMap dataCopy = new HashMap<>(assetItemHashMap);
                            // Local album items use loader mode 0 and SMB items mode 1; anything
                            // else gets no detail source. The loader receives a copy of the item
                            // map.
                            thumbnailLoader = MediaHelper.isLocalAlbum(dataCopy)
                                    ? new ThumbnailLoader(dataCopy, (byte)0)
                                    : MediaHelper.isSmbItem(dataCopy) ? new ThumbnailLoader(dataCopy, (byte)1) : null;
                        } else {
                            thumbnailLoader = null;
                        }
                    } else {
                        thumbnailLoader = null;
                    }
                } else {
                    thumbnailLoader = null;
                }
                zoomImageView.setZoomDetailSource(thumbnailLoader);
                // Hardware bitmaps are turned off for video items and on for everything else.
                if ("video".equals(type)) {
                    zoomImageView.allowHardwareBitmaps = false;
                } else {
                    zoomImageView.allowHardwareBitmaps = true;
                }
            }

            // While the timer is scheduled the image is shown at once, with title and spinner
            // hidden.
            if (((GalleryActivity)this.activity).isTimerScheduled()) {
                imageView.setVisibility(0);
                ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                holder.title.setVisibility(8);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(8);
                }
            }
        }

        // Filenames appear only in thumbnail grids with the preference on.
        String localFilename = null;
        if (this.showFilenames && this instanceof ThumbnailImageAdapter) {
            localFilename = MediaHelper.getDisplayName(image.m_data);
        }

        // Subtitle has three cases: folders show the album name with a leading icon, files may
        // show their filename, and otherwise subtitle and scrim are hidden.
        if ("folder".equals(image.get("type"))) {
            imageView.setVisibility(0);
            // The search screen shows the generic album icon for folders.
            if (this.activity instanceof ThumbnailActivity && ((ThumbnailActivity)this.activity)._isSearchAdapter)  {
                imageView.setImageResource(R.drawable.ic_images);
            }

            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            holder.title.setVisibility(8);
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(8);
            }

            TextView subtitle = holder.subtitle;
            if (subtitle != null) {
                subtitle.setVisibility(0);
            } else {
                // A recycled cell first built for a non-folder item has no label yet, so one is
                // added to the frame.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, 81);
                TextView albumName = new TextView(this.activity);
                albumName.setLayoutParams(lp);
                albumName.setTextColor(-1);
                ((ViewGroup)imageView.getParent()).addView(albumName);

                holder.subtitle = albumName;
            }

            String albumNameLabel = (String)image.get("name");
            holder.subtitle.setText(albumNameLabel);
            AppUtils2.setLeadingIconVisible(holder.subtitle, true);
            holder.subtitle.setTextSize(12.0F);
            holder.subtitle.setPadding(2, 2, 2, 2);
            holder.subtitle.setMaxLines(1);
            holder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
            if (holder.footer != null) {
                holder.footer.setVisibility(0);
            }
        } else if (!TextUtils.isEmpty(localFilename)) {
            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            TextView subtitle = holder.subtitle;
            if (subtitle == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, 81);
                subtitle = new TextView(this.activity);
                subtitle.setLayoutParams(lp);
                subtitle.setTextColor(-1);
                ViewGroup imageParent = (ViewGroup)imageView.getParent();
                // Inserted at index 3 of the grid frame, after image, scrim and title, so it sits
                // under the marker and check; min keeps the index valid in smaller frames.
                imageParent.addView(subtitle, Math.min(3, imageParent.getChildCount()));
                holder.subtitle = subtitle;
            }

            subtitle.setText(localFilename);
            AppUtils2.setLeadingIconVisible(holder.subtitle, false);
            holder.subtitle.setTextSize(12.0F);
            holder.subtitle.setPadding(2, 2, 2, 2);
            holder.subtitle.setMaxLines(1);
            holder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
            holder.subtitle.setVisibility(0);
            if (holder.footer != null) {
                holder.footer.setVisibility(0);
            }
        } else {
            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            if (holder.subtitle != null) {
                AppUtils2.setLeadingIconVisible(holder.subtitle, false);
                holder.subtitle.setVisibility(View.GONE);
            }

            if (holder.footer != null) {
                holder.footer.setVisibility(View.GONE);
            }
        }

        // Pick at most one load task: slideshow cells always load, grid files load only without a
        // cached thumbnail, and folders are handled below.
        boolean isSlideHandler = this instanceof VideoSlideHandler;
        SnapAlbum handler = this.album;
        CancellableTask imageTask;
        if (isSlideHandler) {
            // When the pager uses SlideshowGalleryPagerAdapter, the album for this position comes
            // from it instead of the adapter's own album.
            if (((GalleryActivity)this.activity).slideshowPager.getAdapter() instanceof SlideshowGalleryPagerAdapter) {
                handler = ((SlideshowGalleryPagerAdapter)((GalleryActivity)this.activity).slideshowPager.getAdapter()).albumAt(position);
            }

            // SMB items run through AsyncWorker, others through FallbackImageTask; both carry a
            // SlideImageLoadTask that is given the task itself and size -1.
            if (MediaHelper.isSmbItem(image.m_data)) {
                AsyncWorker worker = new AsyncWorker();
                imageTask = worker;
                worker.callback = null;
                worker.callback = new SlideImageLoadTask(
                        imageTask, this.activity, this.operations, imageView, handler, image, this.sourceKey, -1);

                // Outside a running timer, a video overlay is shown as soon as the load is queued.
                if (this.activity instanceof GalleryActivity && !((GalleryActivity)this.activity).isTimerScheduled() && "video".equals(image.get("type"))) {
                    ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                    if (holder != null && holder.container != null) {
                        holder.container.setVisibility(0);
                    }
                }
            } else {
                FallbackImageTask fbTask = new FallbackImageTask();
                imageTask = fbTask;
                fbTask.callback = null;
                fbTask.callback = new SlideImageLoadTask(
                        imageTask, this.activity, this.operations, imageView, handler, image, this.sourceKey, -1);

                if (this.activity instanceof GalleryActivity && !((GalleryActivity)this.activity).isTimerScheduled() && "video".equals(image.get("type"))) {
                    ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                    if (holder != null && holder.container != null) {
                        holder.container.setVisibility(0);
                    }
                }
            }
        } else if (!"folder".equals(image.get("type"))) {
            // Every non-slideshow subclass must be a ThumbnailImageAdapter, or this cast throws
            // ClassCastException.
            ThumbnailImageAdapter thumbnailImageAdapter = (ThumbnailImageAdapter)this;
            // A cached thumbnail is shown immediately and no task is created.
            Bitmap bitmap = this.operations.getCachedThumbnail(handler, image);
            boolean hasBitmap;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                holder.title.setVisibility(8);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(8);
                }

                imageView.setVisibility(View.VISIBLE);
                boolean isVideo = "video".equals((String)image.get("type"));
                if (isVideo) {
                    // Video cells always have an overlay by now, since both the build and recycle
                    // paths create one for video items.
                    holder.container.setVisibility(View.VISIBLE);
                } else if (holder.container != null) {
                    holder.container.setVisibility(View.GONE);
                }

                if (this.isSelectionMode()) {
                    holder.icon.setVisibility(View.GONE);
                } else {
                    FeatureFlags3.updateVisibility(holder.icon);
                }
                hasBitmap = true;
            } else {
                hasBitmap = false;
            }

            // Title and spinner are hidden whether or not a cached bitmap was found.
            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            holder.title.setVisibility(8);
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(View.GONE);
            }

            if (!hasBitmap) {
                // The task type follows whether the album, not the item, is an SMB source; both
                // tasks get the subclass's thumbnailSize.
                HashMap<String, Object> albumData = handler.m_data;
                int thumbnailSize = thumbnailImageAdapter.thumbnailSize;
                if (MediaHelper.isSmbItem(albumData)) {
                    imageTask = new ThumbnailLoadTask(this.activity, this.operations, imageView, this.album, image, this.sourceKey, thumbnailSize, false);
                } else {
                    imageTask = new ImageLoadingView(this.activity, this.operations, imageView, this.album, image, this.sourceKey, thumbnailSize, false);
                }
            } else {
                imageTask = null;
            }
        } else {
            imageTask = null;
        }

        // Folder covers are only loaded on the thumbnail and photo search screens.
        Activity thumbnailActivity = this.activity;
        if (thumbnailActivity instanceof ThumbnailActivity || thumbnailActivity instanceof PhotoSearchActivity) {
            if ("folder".equals(image.get("type"))) {
                String albumId = (String)image.get("id");
                // The album's cover choice is stored as a user string under the album id plus
                // "RANDOM".
                String albumCover = SDKHelper.getUserStringOrDefault(this.activity, albumId + "RANDOM", (String)null);
                // Example: a missing value, "nocover" or "FOLDER" counts as no cover, so no stored
                // thumbnail is looked up.
                boolean hasCover = albumCover != null && !"nocover".equals(albumCover) && !"FOLDER".equals(albumCover);
                Bitmap bitmap;
                if (this.folderThumbnails && hasCover) {
                    bitmap = ImageRepository.getAlbumThumbnail(albumId);
                } else {
                    bitmap = null;
                }

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageTask = null;
                } else {
                    // The album icon is shown until AlbumImageAsyncTask finishes; with folder
                    // thumbnails off it stays.
                    if (this.folderThumbnails) {
                        imageTask = new AlbumImageAsyncTask(
                                this.activity, this.operations, imageView, image.toAlbum());
                    } else {
                        imageTask = null;
                    }

                    imageView.setImageResource(R.drawable.ic_images);
                }

                ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                holder.title.setVisibility(View.GONE);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                imageView.setVisibility(View.VISIBLE);
            }

            // Outside selection mode the folder's marker visibility is updated.
            if ("folder".equals(image.get("type")) && !this.isSelectionMode()) {
                ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
                FeatureFlags3.updateVisibility(holder.icon);
            }
        }

        // Register the new task for this view and drop any older one
        int viewHash = resultView.hashCode();
        // The key is the returned view's hashCode, the same key cancelTask and the rebind path
        // use; Event also carries it.
        CancellableTask previousTask;
        if (imageTask == null) {
            previousTask = (CancellableTask)pendingTasks.remove(viewHash);
        } else {
            imageTask.setListener(new Event(this, viewHash, imageTask, (byte) 5));
            previousTask = (CancellableTask) pendingTasks.put(viewHash, imageTask);
        }

        // Only a different earlier task is stopped; putting the same task again leaves it running.
        if (previousTask != null && previousTask != imageTask) {
            previousTask.setListener(null);
            previousTask.cancel(true);
        }

        if (imageTask != null) {
            // If execute throws, the entry is removed only while it still maps to this task, the
            // listener is detached and the cell is returned without a load.
            try {
                imageTask.execute();
                return resultView;
            } catch (Throwable throwable) {
                if (pendingTasks.get(resultView.hashCode()) == imageTask) {
                    pendingTasks.remove(resultView.hashCode());
                }

                imageTask.setListener(null);
                AppLog.error("exception on task.execute", throwable);
                return resultView;
            }
        }

        return resultView;
    }


    /**
     * Only a ThumbnailActivity with its _selection flag set counts as selection mode.
     */
    public final boolean isSelectionMode() {
        if (this.activity instanceof ThumbnailActivity && ((ThumbnailActivity)this.activity)._selection) {
            return true;
        }

        return false;
    }

    /**
     * The unchecked cast limits this base version to a GalleryActivity host; it is not final, so
     * subclasses can replace it.
     */
    public boolean isMarked(String imageIdentifier) {
        GalleryActivity galleryActivity = (GalleryActivity)this.activity;
        if (galleryActivity.favoriteEnabled) {
            // Marked means favourites are enabled and the id is in imageLoadToken; a null token
            // means nothing is marked.
            if (galleryActivity.imageLoadToken != null && galleryActivity.imageLoadToken.contains(imageIdentifier)) {
                return true;
            }
        }

        return false;
    }

    public final List getDisplayList() {
        return this.displayList;
    }

    public final List getUnfilteredList() {
        // Falls back to displayList when no settings filter has been applied.
        return this.unfilteredList == null ? this.displayList : this.unfilteredList;
    }


    /**
     * Rereads both display preferences and forgets the settings filter so the next
     * refreshIfSettingsChanged recomputes.
     */
    public final void replaceList(List newList) {
        this.folderThumbnails = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("folderThumbnail", true);
        this.showFilenames = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("showFilenamesInGrid", false);
        this.unfilteredList = null;
        this.lastSettings = null;
        // The saved text is reapplied after filterText is reset, so setFilter sees a change.
        // Example: "cat" filters the new list and notifies; an empty filter leaves displayList as
        // newList without notifyDataSetChanged.
        String state = this.filterText;
        this.filterText = "";
        this.displayList = newList;
        this.allImages = newList;
        this.setFilter(state);
    }


}
