/*
 * Loads one image for a gallery page, slideshow slide, grid cell or album tile, post-processes it
 * and applies the result to an ImageView and the view holder stored in its tag. The constructor
 * claims the holder by writing this task's own lock object into its cachedValue. loadBitmap
 * fetches and transforms the bitmap and records side results in fields: exception, palette,
 * kenBurnsEffect, video and imagePath. showResult reads those fields, so it must run after
 * loadBitmap. Generation counters are captured when the task starts and again before async blur
 * work, so results that arrive after the media store or the blur generation has moved on can be
 * dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.renderscript.RenderScript;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;

import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.sharedlibrary.KenBurnsConfig;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLException;

public final class SlideImageLoadTask {
    public Activity activity = null;
    public ImageRepository operations = null;
    public ImageView imageView = null;
    public SnapAlbum album = null;
    public SnapImage image = null;
    public String type = null;
    /**
     * Failure from the last load attempt. A null bitmap with this still null means the load was
     * skipped, cancelled or stale rather than failed, and showResult shows different text in each
     * case.
     */
    public UserException exception = null;
    /**
     * Taken at construction and used both to stamp the holder's lastUpdated and to report
     * elapsedMs in the slideshow log line.
     */
    public final long startTime = SystemClock.elapsedRealtime();
    /**
     * Snapshot of the media store generation when the task was created; showResult compares it
     * with the current value to detect that local media changed while loading.
     */
    public final long generation = MediaStoreHelper.generation.get();
    /**
     * Set only by album-type loads that returned a bitmap; showResult passes it to cacheThumbnail
     * only when the cache still holds that exact bitmap instance under this path.
     */
    public String imagePath = null;
    /**
     * True only when a slideshow placeholder resolved to an item of type "video"; showResult then
     * builds a video overlay.
     */
    public boolean video = false;
    /**
     * Filled by extractPalette only for the muted background modes; applyBlurBackground falls back
     * to it when no blur mode applies.
     */
    public Palette palette = null;
    /**
     * A fresh object for each task, stored in the holder's cachedValue. Identity comparisons
     * against it show whether a newer task has since taken over the same holder.
     */
    public final Object lock = new Object();
    /**
     * Face result from createKenBurnsEffect, handed to ZoomImageView.faceResult before the bitmap
     * is set.
     */
    public FaceDetectResult kenBurnsEffect = null;
    /**
     * Owning task; every cancellation check in this class goes through it.
     */
    public ImageLoadTask task = null;

    public SlideImageLoadTask(ImageLoadTask task, Activity activity, ImageRepository operations, ImageView imageView, SnapAlbum snapAlbum, SnapImage snapImage, String type, int i) {
        this.task = task;
        this.activity = activity;
        this.operations = operations;
        this.album = snapAlbum;
        this.imageView = imageView;
        this.image = snapImage;
        this.type = type;
        // The lastUpdated stamp applies only to gallery screens and not to album tiles.
        if (imageView.getTag() instanceof ListItemViewHolder && activity instanceof GalleryActivity && !"album".equals(type)) {
            ((ListItemViewHolder) imageView.getTag()).lastUpdated = this.startTime;
        }
        // Later steps dereference album.m_data without checks, so when no album is passed it must
        // be obtainable from the image's "album" entry.
        if (snapAlbum == null) {
            this.album = (SnapAlbum) this.image.get("album");
        }
        // With this flag the view stays hidden until showResult makes it visible, so an old or
        // blank frame is not shown while loading.
        if (FeatureFlags.isEnabled("wait_until_loaded") && (activity instanceof GalleryActivity)) {
            imageView.setVisibility(View.GONE);
        }
        // Every later cast of the tag assumes it is either null or a ListItemViewHolder.
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) imageView.getTag();
        if (listItemViewHolder != null) {
            // Claims the holder for this task; older async work that still holds a previous lock
            // object will see the mismatch and skip its update.
            listItemViewHolder.cachedValue = this.lock;
            // Clears both the main image and the badge background so a recycled holder does not
            // show the previous item while this one loads.
            if (listItemViewHolder.badge != null) {
                imageView.setImageBitmap(null);
                listItemViewHolder.badge.setImageBitmap(null);
            }
        }
    }

    /**
     * Video items take their crop mode from the player crop setting; other items use "cropToFill",
     * which defaults to "never". Callers compare the result against "never", "orientation" and
     * "always".
     */
    public final String getCropToFill(SharedPreferences defaultSharedPreferences) {
        if (MediaHelper.isVideo(this.image.m_data)) {
            return PlayerCropUtils.getCropToFillMode(defaultSharedPreferences);
        }
        return defaultSharedPreferences.getString("cropToFill", "never");
    }

    /**
     * Returns the loaded bitmap or null and never throws, because every Throwable is caught. A
     * null result with exception set is a failure; a null result with exception null is a
     * cancelled, stale or skipped load.
     */
    public final Bitmap loadBitmap() {
        ImageView imageView = this.imageView;
        SnapAlbum album = this.album;
        ImageLoadTask task = this.task;
        Activity activity = this.activity;
        try {
            // An early exit keeps a task that was cancelled before it started from doing any
            // network or disk work.
            if (task.isCancelled()) {
                return null;
            }
            // An image with id "0" is a slideshow placeholder that is resolved against the album contents
            if ("0".equals(this.image.get("id"))) {
                // The placeholder carries its pager position in tindex and its album index in
                // aindex. tindex stays boxed because it is written back onto the resolved image.
                Integer tindex = IntUtils.toInt(this.image.get("tindex"));
                int thumbIndex = tindex;
                int albumIndex = IntUtils.toInt(this.image.get("aindex"));
                Object sequenceGeneration = this.image.get("slideshowSequenceGeneration");
                Object sequenceIdentity = this.image.get("slideshowSequenceIdentity");
                // A missing sequence generation becomes -1 and a missing identity becomes 0.
                // Identity 0 later allows a fallback to a blank bitmap instead of a silent drop.
                long longValue = sequenceGeneration instanceof Number ? ((Number) sequenceGeneration).longValue() : -1L;
                long identity = sequenceIdentity instanceof Number ? ((Number) sequenceIdentity).longValue() : 0L;
                // The placeholder path casts to GalleryActivity, so placeholders are expected only
                // from the gallery's slideshow pager.
                PagerAdapter adapter = ((GalleryActivity) activity).slideshowPager.getAdapter();
                if (!(adapter instanceof SlideshowGalleryPagerAdapter)) {
                    return null;
                }
                SlideshowGalleryPagerAdapter slideshowAdapter = (SlideshowGalleryPagerAdapter) adapter;
                // When the pager no longer maps this position to the same sequence, the load
                // returns null without setting an error, so nothing is reported to the user.
                if (!slideshowAdapter.matchesPosition(thumbIndex, longValue, identity)) {
                    return null;
                }
                ArrayList<SnapImage> slides = new ArrayList<>();
                // Loads the whole album's item list in its sort order so the adapter can find the
                // slide by index.
                List images = ((GalleryActivity) activity).operationsHelper.getImages(activity, album, 0, false, album.getSortOrder(), false, true, null, null);
                // An empty result for a root album (id "root", an id containing "_root", or "/")
                // falls back to the repository's full item list.
                if ((images == null || images.size() == 0) && ("root".equals(album.m_data.get("id")) || (album.m_data.get("id") != null && album.m_data.get("id").toString().contains("_root")) || "/".equals(album.m_data.get("id")))) {
                    images = Arrays.asList(this.operations.loadImageItems(activity, false));
                }
                if (images == null) {
                    // A null list yields a 10x10 blank bitmap, so showResult takes the success
                    // path with an empty frame instead of an error.
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                }
                // Folders are dropped so that indices count media items only. For example, album
                // entries [folder, a, b] give slides [a, b], and album index 1 refers to b.
                for (SnapImage candidate : (List<SnapImage>) images) {
                    if (!"folder".equals((String) candidate.get("type"))) {
                        slides.add(candidate);
                    }
                }
                int imageIndex = slideshowAdapter.findImageIndex(thumbIndex, slides, albumIndex, identity);
                if (imageIndex < 0) {
                    // A non-zero identity means the slide belongs to a specific sequence; failing
                    // to find it means that sequence is stale, so the result is dropped quietly.
                    if (identity != 0L) {
                        return null;
                    }
                    // An album with no media still yields a blank 10x10 bitmap instead of an
                    // error.
                    if (slides.size() == 0) {
                        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                    }
                    // Any other miss is logged and counted by the crash reporter, and still
                    // returns null without setting exception.
                    Logger6.error("Sam - Error albumIndex " + albumIndex + " exceeded size: " + slides.size(), new Throwable());
                    CrashlyticsReporter.incrementCounter("slideshow_index_error_count", ReceiptFlags.indexErrorCount);
                    return null;
                }
                // From here on this.image is the resolved album item rather than the placeholder,
                // and showResult and the other methods see the replacement.
                this.image = slides.get(imageIndex);
                if ("video".equals((String) this.image.get("type"))) {
                    this.video = true;
                }
                // Copies the pager and album indices onto the resolved item so later code and the
                // slideshow log can read its position.
                this.image.put(tindex, "tindex");
                this.image.put(imageIndex, "aindex");
                // Last check with the adapter; rejection drops the result without an error.
                if (!slideshowAdapter.acceptImage(thumbIndex, longValue, identity, this.image)) {
                    return null;
                }
            }
            // While the slideshow timer runs, local or media store videos load a frame straight
            // from their file path. This skips session refresh, metadata, rotation, palette, face
            // and blur work.
            if ((activity instanceof GalleryActivity) && ((GalleryActivity) activity).isTimerScheduled() && !"album".equals(this.type)) {
                if (LocalMediaUtils.isMediaStoreVideo(this.image.m_data) || LocalMediaUtils.isLocalVideo(this.image.m_data)) {
                    return FileBitmapLoader.load(ImageRepository.getFilePath(activity, (String) album.m_data.get("id"), (String) this.image.get("id"), this.type, this.image));
                }
            }
            String imageId = (String) this.image.get("id");
            // Album tiles load as type "album". The file path is recorded only when a bitmap came
            // back, for the identity check in showResult.
            if ("album".equals(this.type)) {
                Bitmap albumBitmap = this.operations.loadThumbnail(activity.getBaseContext(), this.activity, this.task, null, (String) album.m_data.get("id"), imageId, this.image, "album", true);
                if (albumBitmap != null) {
                    this.imagePath = ImageRepository.getFilePath(activity.getBaseContext(), (String) album.m_data.get("id"), imageId, "album", this.image);
                }
                return albumBitmap;
            }
            // The holder's title view is handed to loadThumbnail, so the repository can write text
            // into it.
            TextView messageView = imageView.getTag() != null ? ((ListItemViewHolder) imageView.getTag()).title : null;
            if (activity instanceof GalleryActivity) {
                try {
                    // The session is refreshed only when online and only for items with no local
                    // type, so local media never touch the account.
                    if (SDKHelper.isNetworkConnected(activity) && MediaHelper.hasNoLocalType(this.image.m_data)) {
                        this.operations.account.refreshSession(activity);
                    }
                    // Metadata is loaded only when the metadata slideshow is enabled, and its EXIF
                    // fields are copied into the image's data only if the task is still live.
                    if (SlideshowUtils.isMetadataSlideshowEnabled(activity)) {
                        FilterEntry metadata = ImageRepository.loadMetadata(activity, this.image, task);
                        if (metadata != null && !task.isCancelled()) {
                            MediaMetadataHelper.putExifFields(metadata, activity, this.image.m_data);
                        }
                    }
                } catch (Throwable metadataError) {
                    Logger6.error("", metadataError);
                }
            }
            // This second cancellation check stops the main download when the task was cancelled
            // during session or metadata work.
            if (task.isCancelled()) {
                return null;
            }
            Bitmap loadThumbnail = this.operations.loadThumbnail(activity.getBaseContext(), this.activity, this.task, messageView, (String) album.m_data.get("id"), imageId, this.image, this.type, true);
            // Rotation runs first so that the palette, the face detection and the blurred
            // background are all computed on the bitmap as it will be displayed.
            if ((imageView instanceof ZoomImageView) && loadThumbnail != null) {
                loadThumbnail = rotateBitmap(loadThumbnail);
                this.palette = extractPalette(loadThumbnail);
                this.kenBurnsEffect = createKenBurnsEffect(loadThumbnail);
                applyBlurBackground(loadThumbnail);
            }
            return loadThumbnail;
        } catch (UserException userException) {
            // Timeouts and cancellations cancel the task and return null without recording an
            // error.
            if (ErrorUtils.isTimeoutOrCancel(userException, task)) {
                task.cancel(false);
                return null;
            }
            this.exception = userException;
            // An SSL cause clears the error and retries the same thumbnail load once. If the task
            // was cancelled in the meantime, the result is null with no exception.
            if (userException.getCause() instanceof SSLException) {
                this.exception = null;
                try {
                    String retryImageId = (String) this.image.get("id");
                    if (!task.isCancelled()) {
                        Bitmap retryBitmap = this.operations.loadThumbnail(activity.getBaseContext(), this.activity, this.task, imageView.getTag() != null ? ((ListItemViewHolder) imageView.getTag()).title : null, (String) album.m_data.get("id"), retryImageId, this.image, this.type, true);
                        // The retried bitmap gets the same rotate, palette, face and blur steps in
                        // the same order as a first-time success.
                        if ((imageView instanceof ZoomImageView) && retryBitmap != null) {
                            retryBitmap = rotateBitmap(retryBitmap);
                            this.palette = extractPalette(retryBitmap);
                            this.kenBurnsEffect = createKenBurnsEffect(retryBitmap);
                            applyBlurBackground(retryBitmap);
                        }
                        return retryBitmap;
                    }
                } catch (UserException retryException) {
                    // A failed retry replaces the original error. Other throwables are wrapped as
                    // an unexpected-error UserException with the throwable as its cause.
                    this.exception = retryException;
                } catch (Throwable retryError) {
                    Logger6.error("Exception happend during getAlbumsAsyncTask", retryError);
                    this.exception = new UserException(R.string.error_unexpected);
                    this.exception.initCause(retryError);
                }
            }
            return null;
        } catch (Throwable t) {
            // Unexpected throwables become an unexpected-error UserException, unless they are
            // timeouts, cancellations or the "setdatasourcecallback failed" message; those cancel
            // the task quietly.
            if (!ErrorUtils.isTimeoutOrCancel(t, task) && !ThrowableUtils.messageContains("setdatasourcecallback failed", t)) {
                Logger6.error("Exception happend during getAlbumsAsyncTask", t);
                this.exception = new UserException(R.string.error_unexpected);
                this.exception.initCause(t);
                return null;
            }
            task.cancel(false);
            return null;
        }
    }

    /**
     * While the slideshow timer runs the background mode comes from slideshowBackground, otherwise
     * from slideBackground, and new_overscan_settings always forces slideBackground. For example,
     * with the timer running and slideshowBackground "muted_dark", a palette is generated; with
     * "black" the result is null. Non-gallery screens always get null.
     */
    public final Palette extractPalette(Bitmap bitmap) {
        if (bitmap != null && (this.activity instanceof GalleryActivity)) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            String backgroundMode = ((GalleryActivity) this.activity).isTimerScheduled() ? defaultSharedPreferences.getString("slideshowBackground", "black") : defaultSharedPreferences.getString("slideBackground", "black");
            if (defaultSharedPreferences.getBoolean("new_overscan_settings", false)) {
                backgroundMode = defaultSharedPreferences.getString("slideBackground", "black");
            }
            if (backgroundMode.equals("muted") || backgroundMode.equals("muted_light") || backgroundMode.equals("muted_dark")) {
                return Palette.from(bitmap).generate();
            }
        }
        return null;
    }

    /**
     * Runs face extraction only when the item is not a video, or the crop mode is "never", and in
     * addition either the slideshow runs with a Ken Burns animation focused on faces or the crop
     * mode is "orientation" or "always". For example, a photo with crop "never", a running timer
     * and FACES focus is extracted, while a video with crop "always" gets null.
     */
    public final FaceDetectResult createKenBurnsEffect(Bitmap bitmap) {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            if (bitmap == null || !(this.activity instanceof GalleryActivity)) {
                return null;
            }
            String animation = defaultSharedPreferences.getString("slideshowAnimation", "0");
            boolean focusOnFaces = KenBurnsSettings.isKenBurns(animation) && KenBurnsSettings.getConfig(this.activity, animation).focus == KenBurnsConfig.Focus.FACES;
            String cropToFill = getCropToFill(defaultSharedPreferences);
            if ((!MediaHelper.isVideo(this.image.m_data) || cropToFill.equals("never"))
                    && ((((GalleryActivity) this.activity).isTimerScheduled() && focusOnFaces) || cropToFill.equals("orientation") || cropToFill.equals("always"))) {
                return FaceExtractor.extractFace(bitmap);
            }
            return null;
        } catch (Throwable error) {
            Logger6.error("", error);
            return null;
        }
    }

    /**
     * Null-safe form of the cancellation check, used by the async blur path.
     */
    public final boolean isTaskCancelled() {
        return this.task != null && this.task.isCancelled();
    }

    /**
     * Applies the loaded result to the views. Stale local media are dropped, the slideshow outcome
     * is logged, cache maintenance is scheduled, and then the success, error or empty UI is
     * applied and the activity is notified.
     */
    public final void showResult(Bitmap bitmap) {
        // The result is dropped entirely, with no visibility change and no onImageLoaded, when a
        // local item's media store generation changed during the load and the item is no longer
        // present.
        if (this.image != null && MediaHelper.isLocalAlbum(this.image.m_data) && this.generation != MediaStoreHelper.generation.get() && !MediaStoreHelper.isMediaPresent(this.activity, this.image.m_data)) {
            return;
        }
        boolean isGallery = this.activity instanceof GalleryActivity;
        if (isGallery && !"album".equals(this.type) && ((GalleryActivity) this.activity).isTimerScheduled()) {
            // Walk to the deepest cause for the log line
            Throwable rootCause = this.exception;
            // Stops at a cause that points to itself, so a self-referencing cause chain cannot
            // loop forever.
            while (rootCause != null && rootCause.getCause() != null && rootCause.getCause() != rootCause) {
                rootCause = rootCause.getCause();
            }
            // The label distinguishes a null result, a recycled bitmap and a live one with its
            // size, for example "bitmap-1920x1080".
            String resultLabel = bitmap == null ? "null" : bitmap.isRecycled() ? "recycled" : "bitmap-" + bitmap.getWidth() + "x" + bitmap.getHeight();
            String exceptionName = this.exception == null ? "none" : this.exception.getClass().getSimpleName();
            String rootCauseName = rootCause != null ? rootCause.getClass().getSimpleName() : "none";
            Object position = this.image == null ? null : this.image.get("tindex");
            GalleryPagerView galleryPagerView = ((GalleryActivity) this.activity).slideshowPager;
            Object selectedItem = galleryPagerView == null ? null : galleryPagerView.getSelectedItem();
            Logger6.info("Slideshow image load result: result=" + resultLabel + " position=" + position + " selectedPosition=" + (((GalleryActivity) this.activity).slideshowPager == null ? -1 : ((GalleryActivity) this.activity).slideshowPager.getSelectedItemPosition()) + " selected=" + (this.image == selectedItem) + " imageKey=" + (this.image != null ? Integer.toHexString(System.identityHashCode(this.image)) : "null") + " taskType=" + this.type + " elapsedMs=" + (SystemClock.elapsedRealtime() - this.startTime) + " cancelled=" + (this.task != null && this.task.isCancelled()) + " exception=" + exceptionName + " exceptionCode=" + (this.exception == null ? 0 : this.exception.getCode()) + " exceptionResource=" + (this.exception == null ? 0 : this.exception.getResource()) + " rootCause=" + rootCauseName);
        }
        boolean isCancelled = this.task.isCancelled();
        // Cache maintenance is scheduled after live gallery loads but not after album tiles. The
        // compareAndSet lets only one maintenance run be pending while the flag is set.
        if (!isCancelled && isGallery && !"album".equals(this.type)) {
            String albumId = (String) this.album.m_data.get("id");
            Context applicationContext = this.activity.getApplicationContext();
            long cacheSize = this.operations.STORAGE_TTL;
            TaskRunnable maintenanceCallback = new TaskRunnable(this.operations, applicationContext, albumId);
            AtomicBoolean scheduled = CacheMaintenanceScheduler.scheduled;
            if (applicationContext != null) {
                Context appContext = applicationContext.getApplicationContext();
                if (scheduled.compareAndSet(false, true)) {
                    try {
                        // Maintenance runs 30 seconds later with the repository's STORAGE_TTL and
                        // a callback bound to this album id.
                        CacheMaintenanceScheduler.executor.schedule(new CacheMaintenanceTask(appContext, cacheSize, maintenanceCallback), 30L, TimeUnit.SECONDS);
                    } catch (RejectedExecutionException e) {
                        // On rejection the flag is cleared so a later load can try to schedule
                        // again.
                        scheduled.set(false);
                        Logger6.error("Unable to schedule photo cache maintenance", e);
                    }
                }
            }
        }
        if (!this.task.isCancelled() && this.imageView != null) {
            ImageView imageView = this.imageView;
            // Album tiles are cached only when the bitmap is live. The path is passed only if the
            // cache still maps imagePath to this same instance; otherwise null is passed.
            if ("album".equals(this.type) && bitmap != null && !bitmap.isRecycled()) {
                String cachedPath;
                if (this.imagePath != null && ImageRepository.getCachedBitmap(this.imagePath) == bitmap) {
                    cachedPath = this.imagePath;
                } else {
                    cachedPath = null;
                }
                this.operations.cacheThumbnail(this.album, this.image, cachedPath, bitmap);
            }
            imageView.setVisibility(View.VISIBLE);
            boolean isThumbnail = this.activity instanceof ThumbnailActivity;
            // Album pickers, search thumbnails and the album selection screen only set the bitmap
            // and return. They skip error text, overlays and onImageLoaded.
            if ((this.activity instanceof AlbumSelector) || (isThumbnail && ((ThumbnailActivity) this.activity)._isSearchAdapter) || (this.activity instanceof SelectAlbumActivity)) {
                if (!this.task.isCancelled() && bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            // Error branch, taken only when there is no bitmap and a recorded exception.
            if (bitmap == null && this.exception != null) {
                if (isGallery) {
                    View findViewById = this.activity.findViewById(R.id.progress);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                    }
                    // When the invalid_grant preference is set the gallery activity finishes
                    // instead of showing the error.
                    if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("invalid_grant", false)) {
                        this.activity.finish();
                        return;
                    }
                }
                if (imageView.getTag() != null) {
                    if (((ListItemViewHolder) imageView.getTag()).title != null) {
                        imageView.setVisibility(View.VISIBLE);
                        SnapImage snapImage = this.image;
                        // The user-facing text is built from the item data and the exception, and
                        // is shown in place of the image.
                        String message = ErrorUtils.userFacingTextOrExceptionText(this.activity, snapImage == null ? null : snapImage.m_data, this.exception);
                        ((ListItemViewHolder) imageView.getTag()).title.setText(message);
                        ((ListItemViewHolder) imageView.getTag()).title.setVisibility(View.VISIBLE);
                    }
                    View view = ((ListItemViewHolder) imageView.getTag()).progressBar;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            } else if (!this.task.isCancelled()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The video overlay is created hidden inside the image's parent FrameLayout
                    // and stored as both the title's tag and the holder's container. The container
                    // toggling below then shows it for video items.
                    if (isGallery && this.video) {
                        View videoView = ((GalleryActivity) this.activity).slideshowPager.getGalleryPagerAdapter().gridAdapter.createVideoOverlay(this.image);
                        ((FrameLayout) imageView.getParent()).addView(videoView);
                        videoView.setVisibility(View.GONE);
                        ((ListItemViewHolder) imageView.getTag()).title.setTag(videoView);
                        ((ListItemViewHolder) imageView.getTag()).container = videoView;
                    }
                    if (!this.task.isCancelled()) {
                        boolean isZoom = imageView instanceof ZoomImageView;
                        if (isZoom) {
                            ZoomImageView zoomImageView = (ZoomImageView) imageView;
                            // The crop override is set only for videos; photos get null.
                            zoomImageView.setCropToFillOverride(MediaHelper.isVideo(this.image.m_data) ? getCropToFill(PreferenceManager.getDefaultSharedPreferences(this.activity)) : null);
                        }
                        // GIFs shown in a zoom view are reloaded from their file path, because the
                        // decoded bitmap holds a single frame. The NO_ANIMATED_GIF constant turns
                        // this off.
                        if (this.image.get("name") != null && isZoom && ((String) this.image.get("name")).toLowerCase().endsWith(".gif") && !Constants.NO_ANIMATED_GIF) {
                            String filePath = ImageRepository.getFilePath(this.activity, (String) this.album.m_data.get("id"), (String) this.image.get("id"), "image", this.image);
                            String uri = Uri.fromFile(new File(filePath)).toString();
                            File file = new File(filePath);
                            Drawable drawable;
                            // ImageDecoder exists only from API 28. Decode failures leave drawable
                            // null, which falls through to the WebView path.
                            if (Build.VERSION.SDK_INT >= 28) {
                                try {
                                    ImageDecoder.Source createSource = ImageDecoder.createSource(file);
                                    drawable = ImageDecoder.decodeDrawable(createSource);
                                } catch (Throwable unused) {
                                    drawable = null;
                                }
                            } else {
                                drawable = null;
                            }
                            if (Build.VERSION.SDK_INT >= 28 && BitmapUtil.isAnimated(drawable)) {
                                Logger6.info("Sam - using new animated gif");
                                // A blank ARGB bitmap of the frame's size gives the zoom view its
                                // dimensions before the animated drawable replaces what is drawn
                                // and starts playing.
                                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                ZoomImageView zoomImageView = (ZoomImageView) imageView;
                                zoomImageView.setBitmap(this.activity, createBitmap, createBitmap.getWidth(), createBitmap.getHeight());
                                zoomImageView.setImageDrawable(drawable);
                                zoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                ((AnimatedImageDrawable) drawable).start();
                            } else {
                                // Without an animated drawable the GIF plays in a WebView. The
                                // badge background is set to the dark-mode gallery color or to
                                // black first.
                                ListItemViewHolder gifHolder = (ListItemViewHolder) imageView.getTag();
                                if (gifHolder.badge != null) {
                                    if (ThemeManager.isDarkModeActive((GalleryActivity) this.activity)) {
                                        gifHolder.badge.setBackgroundColor(this.activity.getResources().getColor(R.color.gallery_item_background));
                                    } else {
                                        gifHolder.badge.setBackgroundColor(this.activity.getResources().getColor(R.color.black));
                                    }
                                }
                                // The WebView is transparent, unfocusable and without zoom
                                // controls. Its touches go through a gesture detector and its keys
                                // to a listener, so the page does not take input meant for the
                                // gallery.
                                WebView webView = new WebView(this.activity);
                                webView.setBackgroundColor(Color.TRANSPARENT);
                                webView.setVerticalScrollBarEnabled(false);
                                webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                webView.setFocusable(false);
                                GestureListener gestureListener = new GestureListener(this, (byte) 0);
                                GestureDetector gestureDetector = new GestureDetector(this.activity, gestureListener);
                                webView.setOnTouchListener(new TouchDispatcher(gestureDetector, (byte) 0));
                                webView.setOnKeyListener(new KeyListener(this, (byte) 0));
                                webView.getSettings().setSupportZoom(false);
                                webView.getSettings().setBuiltInZoomControls(false);
                                ((ListItemViewHolder) imageView.getTag()).webView = webView;
                                WindowManager gifWindowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics gifDisplayMetrics = new DisplayMetrics();
                                gifWindowManager.getDefaultDisplay().getMetrics(gifDisplayMetrics);
                                int frameWidth = bitmap.getWidth();
                                int frameHeight = bitmap.getHeight();
                                int heightPixels = gifDisplayMetrics.heightPixels;
                                int widthPixels = gifDisplayMetrics.widthPixels;
                                // The default sizes the GIF to the full width; the check below may
                                // switch it to the full height.
                                String backgroundSize = "100% auto";
                                if (frameWidth > frameHeight ? heightPixels <= widthPixels : heightPixels <= widthPixels) {
                                    backgroundSize = "auto 100%";
                                }
                                int gifRotation;
                                // On a TV or tablet with a non-zero rotatetv value, the GIF is
                                // shown as an img element rotated by that many degrees with a CSS
                                // transform. Otherwise it is drawn as a centered CSS background.
                                if (MultiModeHelper.isTvOrTablet(this.activity) && (gifRotation = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("rotatetv", "0"))) != 0) {
                                    webView.getSettings().setAllowFileAccess(true);
                                    webView.loadDataWithBaseURL("file://", StringUtils2.buildWithInt(gifRotation, "deg);\" /></body></html>", new StringBuilder("<html><body style=\"margin: 0; padding: 0; width: 100%; height: 100%; display: flex; justify-content: center; align-items: center;\"><img src=\"").append(uri).append("\" style=\"margin: 0; padding: 0; width: 100vh; height: auto; object-fit: contain; transform: rotate(")), "text/html", "utf-8", null);
                                } else {
                                    webView.getSettings().setAllowFileAccess(true);
                                    webView.loadDataWithBaseURL("file://", StringUtils2.buildWithStrings(new StringBuilder("<html width=\"100%\" height=\"100%\" style=\"background:url(").append(uri).append(") no-repeat center center; background-size: "), backgroundSize, ";\" />"), "text/html", "utf-8", null);
                                }
                                // A blank placeholder the size of the frame keeps the zoom view
                                // sized, and the WebView is added on top of it in the same
                                // FrameLayout.
                                Bitmap placeholder = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                ((ZoomImageView) imageView).setBitmap(this.activity, placeholder, placeholder.getWidth(), placeholder.getHeight());
                                ((FrameLayout) imageView.getParent()).addView(webView);
                            }
                        } else if (isZoom) {
                            int width = imageView.getWidth();
                            int height = imageView.getHeight();
                            // Views smaller than 100 px on either side, for example not yet laid
                            // out, use the display size instead. That is replaced by the
                            // corrective view's rect when both its sides exceed 200 px. For
                            // example, a 0x0 view on a 1080x2400 display with a 1080x2200 rect
                            // gets 1080x2200.
                            if (width < 100 || height < 100) {
                                WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                                width = displayMetrics.widthPixels;
                                height = displayMetrics.heightPixels;
                                Rect rect = new Rect();
                                this.activity.findViewById(R.id.gallery_corrective_view).getDrawingRect(rect);
                                if (rect.width() > 200 && rect.height() > 200) {
                                    width = rect.width();
                                    height = rect.height();
                                }
                            }
                            ZoomImageView zoomImageView = (ZoomImageView) imageView;
                            // The face result must be set before setBitmap so the zoom view can
                            // use it when the bitmap is laid out.
                            zoomImageView.faceResult = this.kenBurnsEffect;
                            zoomImageView.setBitmap(this.activity, bitmap, width, height);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                        imageView.setVisibility(View.VISIBLE);
                        // On success the title and progress are hidden, and the overlay container
                        // is shown only for video items.
                        ListItemViewHolder resultViewHolder = (ListItemViewHolder) imageView.getTag();
                        if (resultViewHolder != null) {
                            if (resultViewHolder.title != null) {
                                resultViewHolder.title.setVisibility(View.GONE);
                            }
                            if (resultViewHolder.progressBar != null) {
                                resultViewHolder.progressBar.setVisibility(View.GONE);
                            }
                            if ("video".equals((String) this.image.get("type"))) {
                                if (resultViewHolder.container != null) {
                                    resultViewHolder.container.setVisibility(View.VISIBLE);
                                }
                            } else if (resultViewHolder.container != null) {
                                resultViewHolder.container.setVisibility(View.GONE);
                            }
                            if (resultViewHolder.icon != null) {
                                // In thumbnail selection mode the icon stays hidden; otherwise its
                                // visibility is left to a feature flag.
                                if (isThumbnail && ((ThumbnailActivity) this.activity)._selection) {
                                    resultViewHolder.icon.setVisibility(View.GONE);
                                } else {
                                    FeatureFlags3.updateVisibility(resultViewHolder.icon);
                                }
                            }
                        }
                    }
                } else if (imageView.getTag() != null) {
                    if (((ListItemViewHolder) imageView.getTag()).title != null) {
                        TextView textView = ((ListItemViewHolder) imageView.getTag()).title;
                        SnapImage failedImage = this.image;
                        textView.setText(ErrorUtils.userFacingTextOrExceptionText(this.activity, failedImage == null ? null : failedImage.m_data, null));
                        ((ListItemViewHolder) imageView.getTag()).title.setVisibility(isGallery ? View.VISIBLE : View.GONE);
                    }
                    View progressBar = ((ListItemViewHolder) imageView.getTag()).progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
            // This runs for every live path that reaches it, including errors, so the video
            // container matches the item type even when no bitmap was set.
            ListItemViewHolder listItemViewHolder = (ListItemViewHolder) imageView.getTag();
            if (listItemViewHolder != null && this.image != null) {
                if ("video".equals((String) this.image.get("type"))) {
                    if (listItemViewHolder.container != null) {
                        listItemViewHolder.container.setVisibility(View.VISIBLE);
                    }
                } else if (listItemViewHolder.container != null) {
                    listItemViewHolder.container.setVisibility(View.GONE);
                }
            }
            if (isGallery) {
                ((GalleryActivity) this.activity).onImageLoaded(this.image);
            }
            return;
        }
        // Reached when the task is cancelled or the view is null; the activity is notified only in
        // the null-view case.
        if (!this.task.isCancelled() && isGallery) {
            ((GalleryActivity) this.activity).onImageLoaded(this.image);
        }
    }

    /**
     * Sets the holder's badge background for named non-GIF items in a zoom view. It uses a blur, a
     * dimmed blur or a palette color depending on the background mode, with the mode chosen as in
     * extractPalette. It casts the activity to GalleryActivity, and any error is logged without
     * setting a background.
     */
    public final void applyBlurBackground(Bitmap bitmap) {
        ImageView imageView = this.imageView;
        try {
            if (this.image.get("name") != null && (imageView instanceof ZoomImageView) && !((String) this.image.get("name")).toLowerCase().endsWith(".gif")) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
                String backgroundMode = ((GalleryActivity) this.activity).isTimerScheduled() ? defaultSharedPreferences.getString("slideshowBackground", "black") : defaultSharedPreferences.getString("slideBackground", "black");
                if (defaultSharedPreferences.getBoolean("new_overscan_settings", false)) {
                    backgroundMode = defaultSharedPreferences.getString("slideBackground", "black");
                }
                String cropToFill = getCropToFill(defaultSharedPreferences);
                // The blur is skipped when the maximum heap is below blur_min_memory megabytes
                // (1048576 bytes each), or when crop is "always".
                boolean skipBlur = Runtime.getRuntime().maxMemory() < FeatureFlags.getLong("blur_min_memory") * 1048576 || cropToFill.equals("always");
                if (cropToFill.equals("orientation")) {
                    WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // With crop "orientation" the blur is also skipped when the bitmap's
                    // orientation matches the display's. For example, a 1920x1080 display with a
                    // 4000x3000 photo is landscape on both and skips, while a 3000x4000 photo
                    // keeps the blur.
                    if ((displayMetrics.widthPixels > displayMetrics.heightPixels && bitmap.getWidth() > bitmap.getHeight()) || (displayMetrics.heightPixels > displayMetrics.widthPixels && bitmap.getHeight() > bitmap.getWidth())) {
                        skipBlur = true;
                    }
                }
                boolean kenBurns = KenBurnsSettings.isKenBurns(defaultSharedPreferences.getString("slideshowAnimation", "0"));
                // Ken Burns animations use radius 16 with sampling 16; other animations use radius
                // 48 with sampling 4.
                int blurRadius = kenBurns ? 16 : 48;
                int blurSampling = kenBurns ? 16 : 4;
                int sdkInt = Build.VERSION.SDK_INT;
                long sdkVersion = sdkInt;
                // Blur modes apply only when the SDK level reaches the blur_min_version flag;
                // otherwise the palette branch is used.
                if (sdkVersion >= FeatureFlags.getLong("blur_min_version") && backgroundMode.equals("blur")) {
                    ListItemViewHolder listItemViewHolder = (ListItemViewHolder) imageView.getTag();
                    if (listItemViewHolder.badge != null) {
                        if (skipBlur) {
                            // When the blur is skipped, the holder is handed to a UI-thread
                            // runnable and no blurred bitmap is made.
                            this.activity.runOnUiThread(new MultiTaskRunnable((byte) 5, this, listItemViewHolder, false));
                            return;
                        }
                        // On API 31+ with new_blur, the blur is queued on the shared bitmap
                        // executor with no dim color. The blur generation is read when the job is
                        // built and again when it is submitted.
                        if (sdkInt >= 31 && FeatureFlags.isEnabled("new_blur")) {
                            AtomicLong atomicLong = BitmapUtils.generation;
                            long blurGeneration = atomicLong.get();
                            BlurRunnable blurRunnable = new BlurRunnable(this, bitmap, null, listItemViewHolder, blurGeneration, (byte) 0);
                            long executeGeneration = atomicLong.get();
                            BitmapUtils.executor.execute(new GenerationRunnable(executeGeneration, blurRunnable));
                            return;
                        }
                        // RenderScript path: the blur is computed on the source size with no tint.
                        // Its result is wrapped in BitmapDrawer when non-null and in a plain
                        // BitmapDrawable otherwise.
                        new View(this.activity).setTag("v2a");
                        BlurConfig config = new BlurConfig();
                        config.color = 0;
                        config.wrapDrawable = true;
                        config.radius = blurRadius;
                        config.sampling = blurSampling;
                        RenderScript renderScript = SDKHelper.getRenderScript(this.activity);
                        ImageView background = listItemViewHolder.badge;
                        config.width = bitmap.getWidth();
                        config.height = bitmap.getHeight();
                        background.getContext();
                        Bitmap blurred = RenderScriptBlur.blur(renderScript, bitmap, config);
                        Drawable drawable;
                        if (config.wrapDrawable && blurred != null) {
                            drawable = new BitmapDrawer(blurred);
                        } else {
                            drawable = new BitmapDrawable(this.activity.getResources(), blurred);
                        }
                        // The drawable is posted to the UI thread when the helper says the current
                        // thread needs it, and set directly otherwise.
                        if (StringUtils2.needsUiThread(this.activity)) {
                            this.activity.runOnUiThread(new MultiTaskRunnable(background, drawable, (byte) 4));
                        } else {
                            background.setImageDrawable(drawable);
                        }
                        return;
                    }
                } else if (sdkVersion >= FeatureFlags.getLong("blur_min_version") && backgroundMode.equals("blur_dark")) {
                    ListItemViewHolder darkViewHolder = (ListItemViewHolder) imageView.getTag();
                    if (darkViewHolder.badge != null) {
                        if (skipBlur) {
                            this.activity.runOnUiThread(new MultiTaskRunnable((byte) 6, this, darkViewHolder, false));
                            return;
                        }
                        if (sdkInt >= 31 && FeatureFlags.isEnabled("new_blur")) {
                            // The dark variant passes the semitransparent color as its dim tint,
                            // both to the executor job and to the RenderScript config below.
                            Integer dimColor = this.activity.getResources().getColor(R.color.semitransparent);
                            AtomicLong atomicLong2 = BitmapUtils.generation;
                            long darkBlurGeneration = atomicLong2.get();
                            BlurRunnable blurRunnable = new BlurRunnable(this, bitmap, dimColor, darkViewHolder, darkBlurGeneration, (byte) 0);
                            long darkExecuteGeneration = atomicLong2.get();
                            BitmapUtils.executor.execute(new GenerationRunnable(darkExecuteGeneration, blurRunnable));
                            return;
                        }
                        new View(this.activity).setTag("v2a");
                        BlurConfig darkConfig = new BlurConfig();
                        darkConfig.color = 0;
                        darkConfig.wrapDrawable = true;
                        darkConfig.radius = blurRadius;
                        darkConfig.sampling = blurSampling;
                        darkConfig.color = this.activity.getResources().getColor(R.color.semitransparent);
                        RenderScript darkRenderScript = SDKHelper.getRenderScript(this.activity);
                        ImageView darkBackground = darkViewHolder.badge;
                        darkConfig.width = bitmap.getWidth();
                        darkConfig.height = bitmap.getHeight();
                        darkBackground.getContext();
                        Bitmap darkBlurred = RenderScriptBlur.blur(darkRenderScript, bitmap, darkConfig);
                        Drawable darkDrawable = (darkConfig.wrapDrawable && darkBlurred != null) ? new BitmapDrawer(darkBlurred) : new BitmapDrawable(this.activity.getResources(), darkBlurred);
                        // Unlike the plain blur, the dark drawable is always posted to the UI
                        // thread.
                        this.activity.runOnUiThread(new MultiTaskRunnable(darkBackground, darkDrawable, (byte) 4));
                        return;
                    }
                } else if (this.palette != null) {
                    ListItemViewHolder paletteViewHolder = (ListItemViewHolder) imageView.getTag();
                    if (paletteViewHolder.badge != null) {
                        // With no blur mode in effect, a stored palette drives the background
                        // through a UI-thread task that also receives the mode string.
                        this.activity.runOnUiThread(new SelectorTask(this.palette, backgroundMode, paletteViewHolder, (byte) 0));
                    }
                }
            }
        } catch (Throwable t) {
            Logger6.error("", t);
        }
    }

    /**
     * Blurs only when every staleness check passes: the task is live, the holder is still claimed
     * by cachedValue, the generation is current, the source is usable and the activity is alive.
     * Blurring happens only on API 31 and above; otherwise nothing is done.
     */
    public final void postBlurredBackground(Bitmap source, Integer backgroundColor, ListItemViewHolder viewHolder, Object cachedValue, long generation) {
        try {
            if (!isTaskCancelled() && viewHolder.cachedValue == cachedValue && BitmapUtils.isCurrentGeneration(generation) && source != null && !source.isRecycled() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 31) {
                    Bitmap blurred = BitmapUtils.blurBitmap(this.activity, source, backgroundColor);
                    Bitmap result;
                    // Hardware bitmaps are copied to a software ARGB_8888 bitmap. The hardware
                    // original is recycled in finally, so it is freed even when the copy throws.
                    if (sdkInt >= 26 && blurred.getConfig() == Bitmap.Config.HARDWARE) {
                        try {
                            result = blurred.copy(Bitmap.Config.ARGB_8888, false);
                        } finally {
                            blurred.recycle();
                        }
                        if (result == null) {
                            throw new IllegalStateException("Unable to copy blurred background to software bitmap");
                        }
                    } else {
                        result = blurred;
                    }
                    BitmapDrawer drawer = new BitmapDrawer(result);
                    // The checks are repeated after the blur because the holder or the generation
                    // may have changed while it ran.
                    if (!isTaskCancelled() && viewHolder.cachedValue == cachedValue && BitmapUtils.isCurrentGeneration(generation) && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                        this.activity.runOnUiThread(new ShowBlurRunnable(this, viewHolder, cachedValue, generation, drawer, result));
                        return;
                    }
                    // A stale result is recycled here because no view will own it.
                    result.recycle();
                }
            }
        } catch (Throwable t) {
            Logger6.error("", t);
            // On failure a pending action is posted only if the task and generation are still
            // current and the activity is alive.
            if (!isTaskCancelled() && BitmapUtils.isCurrentGeneration(generation) && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.runOnUiThread(new PendingAction(this, viewHolder, cachedValue, generation, (byte) 0));
            }
        }
    }

    /**
     * Only gallery screens rotate. With forceLandscape, the bitmap is turned 90 degrees when the
     * display is portrait and the bitmap landscape, and 270 in the opposite case. For example, a
     * 1080x1920 display with a 4000x3000 photo gives 90. Otherwise TVs and tablets rotate by the
     * rotatetv degrees. A rotated copy is returned and the input is not recycled.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap) {
        if (this.activity instanceof GalleryActivity) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            int rotation = 0;
            if (defaultSharedPreferences.getBoolean("forceLandscape", false)) {
                WindowManager windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;
                if (displayHeight > displayWidth && bitmap.getWidth() > bitmap.getHeight()) {
                    rotation = 90;
                } else if (displayWidth > displayHeight && bitmap.getHeight() > bitmap.getWidth()) {
                    rotation = 270;
                }
                if (rotation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } else {
                try {
                    if (MultiModeHelper.isTvOrTablet(this.activity)) {
                        int tvRotation = Integer.parseInt(defaultSharedPreferences.getString("rotatetv", "0"));
                        if (tvRotation > 0) {
                            Matrix tvMatrix = new Matrix();
                            tvMatrix.postRotate(tvRotation);
                            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), tvMatrix, true);
                        }
                    }
                } catch (Throwable error) {
                    Logger6.error("", error);
                }
            }
        }
        return bitmap;
    }
}
