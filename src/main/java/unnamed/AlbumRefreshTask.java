/*
 * Loads an album's images off the main thread, filters them, and hands the result to
 * ThumbnailActivity. doInBackground fetches through activity._section and applies the index,
 * media-type and tag filters, and onPostExecute passes the list to deliverResult. deliverResult
 * either rebuilds or updates the grid or reports an error; in background-refresh mode it touches
 * the grid only when the list differs from previousImages. onPreExecute raises
 * activity._pendingResult, and onPostExecute or onCancelled lower it again before
 * retryPendingAction. taskCounter and MediaStoreHelper.generation let scheduleRetry act only from
 * the newest task, after the media store changed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

public final class AlbumRefreshTask
extends BaseAsyncTask {
    /**
     * Bumped once per constructed task; a taskId equal to its current value marks the newest task.
     */
    public static final AtomicLong taskCounter = new AtomicLong(0L);
    public final long taskId = AlbumRefreshTask.taskCounter.incrementAndGet();
    /**
     * Media store generation seen at construction; scheduleRetry compares it with the current
     * value to detect changes made while loading.
     */
    public final long startGeneration = MediaStoreHelper.generation.get();
    /**
     * Set by doInBackground when loading fails; a non-null value selects the error paths in
     * deliverResult.
     */
    public UserException error = null;
    public final boolean updateGrid;
    public final ThumbnailActivity activity;
    public final boolean recursive;
    /**
     * Non-null only in background-refresh mode; deliverResult compares the new result with it to
     * skip unchanged grids.
     */
    public final List previousImages;

    /**
     * Background-refresh mode: always recursive, never calls setupGrid, and sends errors only to
     * the log and handleFolderDialog(false).
     */
    public AlbumRefreshTask(ThumbnailActivity thumbnailActivity, List previousImages) {
        this.updateGrid = false;
        this.activity = thumbnailActivity;
        this.recursive = true;
        this.previousImages = previousImages;
        Object lock = ImageRepository.locationLock;
        Logger6.log("Doing background refresh...");
    }

    /**
     * Foreground load: previousImages stays null, so deliverResult dismisses progress, shows
     * errors to the user and either updates the adapter in place (updateGrid) or calls setupGrid.
     */
    public AlbumRefreshTask(ThumbnailActivity thumbnailActivity, boolean recursive, boolean updateGrid) {
        this.previousImages = null;
        this.activity = thumbnailActivity;
        this.recursive = recursive;
        this.updateGrid = updateGrid;
    }

    /**
     * Splits on spaces and commas and returns true at the first token that is a key of map;
     * "beach, sunset" with key sunset yields tokens beach and sunset, so true. An empty string
     * gives no tokens and returns false.
     */
    public static boolean containsAnyTag(String string, HashMap map) {
        StringTokenizer tokenizer = new StringTokenizer(string, " ,");
        while (tokenizer.hasMoreElements()) {
            String tag = tokenizer.nextToken();
            if (tag != null) {
                tag = tag.trim();
            }
            if (map.containsKey(tag)) {
                return true;
            }
        }
        return false;
    }

    public final void deliverResult(List list) {
        UserException currentError = this.error;
        ThumbnailActivity activity = this.activity;
        // On failure for an album that is not of local type, checkInvalidGrant goes first; when it
        // returns true, only the progress indicator is closed.
        if (currentError != null) {
            SnapImage album = activity._album;
            if (album != null) {
                HashMap<String, Object> data = album.m_data;
                String contentUri = LocalMediaUtils.imageContentUri;
                if (!MediaHelper.hasLocalType(data) && activity.checkInvalidGrant()) {
                    activity.dismissProgress();
                    return;
                }
            }
        }
        int index = 0;
        List previousImages = this.previousImages;
        if (list != null && this.error == null && previousImages != null) {
            try {
                Object lock = ImageRepository.locationLock;
                Logger6.log("Finishing background refresh...");
                // 8 and 0 are View.GONE and View.VISIBLE, so the empty-state view shows only for
                // an empty list.
                if (list.size() > 0) {
                    activity.findViewById(R.id.empty).setVisibility(8);
                } else {
                    activity.findViewById(R.id.empty).setVisibility(0);
                }
                // Equal sizes with pairwise-equal m_data maps mean nothing changed, so the adapter
                // is left alone; two lists of 3 whose second entries differ break out at index 1
                // and update the grid.
                if (list.size() == previousImages.size()) {
                    int size = list.size();
                    while (true) {
                        if (index >= size) {
                            return;
                        }
                        if (!((SnapImage) list.get(index)).m_data.equals(((SnapImage) previousImages.get(index)).m_data)) {
                            break;
                        }
                        index++;
                    }
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Logger6.log("Background refresh found differences...");
                    GridView view = activity._gridView;
                    if (view != null && view.getAdapter() != null) {
                        // A ThumbnailAdapter takes an array; any other adapter is cast to
                        // ThumbnailImageAdapter and takes the list.
                        if (activity._gridView.getAdapter() instanceof ThumbnailAdapter) {
                            SnapImage[] images = new SnapImage[list.size()];
                            list.toArray(images);
                            ((ThumbnailAdapter) activity._gridView.getAdapter()).setImages(images);
                            ((ThumbnailAdapter) activity._gridView.getAdapter()).notifyDataSetChanged();
                            return;
                        }
                        ((ThumbnailImageAdapter) activity._gridView.getAdapter()).replaceList(list);
                        ((ThumbnailImageAdapter) activity._gridView.getAdapter()).notifyDataSetChanged();
                        return;
                    }
                }
            }
            catch (Throwable throwable) {
                Object lock = ImageRepository.locationLock;
                Logger6.logError("", throwable);
                return;
            }
        } else if (previousImages != null) {
            if (this.error != null) {
                FolderShortcutHelper.handleFolderDialog(activity, false);
                UserException failure = this.error;
                Object lock = ImageRepository.locationLock;
                Logger6.logError("", failure);
                return;
            }
        } else {
            // Progress is closed first. Because of short-circuiting, only a null list reaches
            // handleFolderDialog(activity, true), and a true result from it ends the method.
            activity.dismissProgress();
            if (list != null || !FolderShortcutHelper.handleFolderDialog(activity, true)) {
                if (list == null && this.error == null) {
                    // 1 and 0 are Toast.LENGTH_LONG and LENGTH_SHORT, picked by
                    // Constants.longToasts.
                    Constants.showToast(R.string.no_images_found, Constants.longToasts ? 1 : 0, activity);
                    return;
                }
                if (list == null) {
                    UserException failure = this.error;
                    if (failure != null) {
                        // The text from getErrorMessage wins; without it the error's resource text
                        // is shown, with m_message after a blank line when set, using
                        // RefreshErrorListener kinds 0 and 1.
                        String message = LocalMediaUtils.getErrorMessage(activity, failure, null);
                        if (message != null) {
                            String title = activity.getResources().getString(R.string.error);
                            String text = activity.getResources().getString(R.string.error_details, message);
                            boolean bl2 = WebLinkHelper.isAmazonBuild;
                            MultiModeHelper.showMessageDialog(activity, title, text);
                            return;
                        }
                        UserException userError = this.error;
                        if (userError.m_message != null) {
                            Constants.showErrorMessageDialog(activity, R.string.error, activity.getString(this.error.getTextResId()) + "\n\n" + this.error.m_message,
                                    new RefreshErrorListener(this, (byte) 0));
                            return;
                        }
                        Constants.showErrorDialog(activity, R.string.error, userError.getTextResId(), new RefreshErrorListener(this, (byte) 1));
                        return;
                    }
                }
                // Every path with a null list has returned, so list is non-null here.
                if (list.size() > 0) {
                    activity.findViewById(R.id.empty).setVisibility(8);
                } else {
                    activity.findViewById(R.id.empty).setVisibility(0);
                }
                if (this.updateGrid) {
                    GridView view = activity._gridView;
                    if (view != null && view.getAdapter() != null) {
                        if (activity._gridView.getAdapter() instanceof ThumbnailAdapter) {
                            SnapImage[] images = new SnapImage[list.size()];
                            list.toArray(images);
                            ((ThumbnailAdapter) activity._gridView.getAdapter()).setImages(images);
                            ((ThumbnailAdapter) activity._gridView.getAdapter()).notifyDataSetChanged();
                            return;
                        }
                        ((ThumbnailImageAdapter) activity._gridView.getAdapter()).replaceList(list);
                        ((ThumbnailImageAdapter) activity._gridView.getAdapter()).notifyDataSetChanged();
                        return;
                    }
                }
                activity.setupGrid(list);
                return;
            }
        }
    }

    /**
     * Acts only for local albums whose media store generation moved since construction, from the
     * newest task, while the activity is alive. It then dismisses progress and posts ALThread kind
     * 19 to the main looper after 200 ms.
     */
    public final void scheduleRetry() {
        ThumbnailActivity activity = this.activity;
        SnapImage album = activity._album;
        if (album != null) {
            HashMap<String, Object> data = album.m_data;
            String contentUri = LocalMediaUtils.imageContentUri;
            if (MediaHelper.isLocalAlbum(data)) {
                long generation = MediaStoreHelper.generation.get();
                if (this.startGeneration != generation) {
                    long currentTask = taskCounter.get();
                    if (this.taskId == currentTask && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.dismissProgress();
                        new Handler(Looper.getMainLooper()).postDelayed(new ALThread(this, (byte) 19), 200L);
                    }
                }
            }
        }
    }

    /**
     * Returns the filtered list, or null on failure or cancellation; error is set only for
     * failures.
     */
    @Override
    public final Object doInBackground() {
        ThumbnailActivity activity = this.activity;
        List images;
        // A UserException is kept as error, cancellation calls cancel(false) and leaves error
        // null, and any other Throwable is logged and wrapped in an error_unexpected UserException
        // with it as cause.
        try {
            SnapAlbum album = activity._album;
            FolderShortcutHelper.checkFolderAvailable(activity, album.m_data);
            boolean virtualAlbum = album.isVirtualAlbum();
            boolean sharedAlbum = album.isSharedAlbum();
            boolean searchAlbum = album.isSearchAlbum();
            HashMap<String, Object> data = album.m_data;
            String contentUri = LocalMediaUtils.imageContentUri;
            // A recursive foreground load of a non-local album that is not virtual, shared or
            // search reloads the album list first.
            if (!MediaHelper.hasLocalType(data) && this.recursive && this.previousImages == null && !virtualAlbum && !sharedAlbum && !searchAlbum) {
                activity._section.loadAlbums(activity, true, false, 0);
            }
            images = activity._section.getImages(activity, album, 0, this.recursive, album.getSort(), true, false, null, null);
        }
        catch (UserException userException) {
            images = null;
            this.error = userException;
        }
        catch (CancellationException cancellationException) {
            this.cancel(false);
            images = null;
        }
        catch (Throwable throwable) {
            Object lock = ImageRepository.locationLock;
            Logger6.logError("Exception happend during getAlbumsAsyncTask", throwable);
            this.error = new UserException(R.string.error_unexpected);
            this.error.initCause(throwable);
            images = null;
        }
        // The copy lets the filters remove entries from this task's own list.
        if (images != null) {
            images = new ArrayList<>(images);
        }
        if (images != null && images.size() != 0) {
            // Each filter walks a snapshot copy while removing from images, avoiding
            // ConcurrentModificationException. This one keeps only ids found in _gridState and
            // drops everything while _indexLoaded is false.
            if (activity._mediaFilter > 0) {
                Iterator iterator = new ArrayList<>(images).listIterator();
                while (iterator.hasNext()) {
                    SnapImage image = (SnapImage) iterator.next();
                    String id = (String) image.get("id");
                    if (activity._indexLoaded && activity._gridState.contains(id)) {
                        continue;
                    }
                    images.remove(image);
                }
            }
            // Type 1 keeps non-folder, non-video items and 2 keeps non-folder videos. For 3, keep
            // stays at its folder test, so only folders remain; 0 skips the filter and other
            // values keep all.
            byte mediaFilterType = activity._mediaTypeFilter;
            if (mediaFilterType != 0) {
                Iterator iterator = new ArrayList<>(images).listIterator();
                while (iterator.hasNext()) {
                    SnapImage image = (SnapImage) iterator.next();
                    boolean keep = "folder".equals(image.get("type"));
                    HashMap<String, Object> data = image.m_data;
                    String contentUri = LocalMediaUtils.imageContentUri;
                    boolean video = MediaHelper.isVideo(data);
                    if (mediaFilterType != 1) {
                        if (mediaFilterType != 2) {
                            if (mediaFilterType != 3) {
                                keep = true;
                            }
                        } else if (keep || !video) {
                            keep = false;
                        } else {
                            keep = true;
                        }
                    } else if (keep || video) {
                        keep = false;
                    } else {
                        keep = true;
                    }
                    if (!keep) {
                        images.remove(image);
                    }
                }
            }
            // Filter words split on spaces become map keys; an image stays if its tags, read as ""
            // when null, contain one of them, so filter "cat dog" keeps tags "dog,park".
            String tagFilter = activity._tagFilter;
            if (tagFilter.length() > 0) {
                HashMap tags = new HashMap<>();
                StringTokenizer tokenizer = new StringTokenizer(tagFilter, " ");
                while (tokenizer.hasMoreElements()) {
                    tags.put(tokenizer.nextToken(), null);
                }
                Iterator iterator = new ArrayList<>(images).listIterator();
                while (iterator.hasNext()) {
                    SnapImage image = (SnapImage) iterator.next();
                    if (!AlbumRefreshTask.containsAnyTag(java.util.Objects.toString(image.get("tags"), ""), tags)) {
                        images.remove(image);
                    }
                }
            }
        }
        return images;
    }

    /**
     * Only the newest foreground task closes progress; finally always lowers _pendingResult, runs
     * retryPendingAction and checks scheduleRetry, even if dismissProgress throws.
     */
    @Override
    public final void onCancelled() {
        ThumbnailActivity activity = this.activity;
        try {
            if (this.taskId == taskCounter.get() && this.previousImages == null) {
                activity.dismissProgress();
            }
        }
        finally {
            activity._pendingResult--;
            activity.retryPendingAction();
            this.scheduleRetry();
        }
    }

    /**
     * The finally block lowers the counter and retries pending actions even if deliverResult
     * throws; scheduleRetry is checked only for a null result.
     */
    @Override
    public final void onPostExecute(Object object) {
        List list = (List) object;
        ThumbnailActivity activity = this.activity;
        try {
            this.deliverResult(list);
        }
        finally {
            activity._pendingResult--;
            activity.retryPendingAction();
            if (list == null) {
                this.scheduleRetry();
            }
        }
    }

    /**
     * Balanced by the decrements in onPostExecute and onCancelled.
     */
    @Override
    public final void onPreExecute() {
        this.activity._pendingResult++;
    }
}
