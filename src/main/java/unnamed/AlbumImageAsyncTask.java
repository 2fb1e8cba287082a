/*
 * Loads the cover bitmap for one album on a shared fixed-size pool, showing a placeholder colour
 * in the target view until the result arrives. The constructor wraps the work in a FutureTask
 * running a PriorityCallable built around this task, and its done() posts the outcome to
 * SHARED_LOCK. execute() submits that FutureTask once, and cancel() and isCancelled() go through
 * it. loadAlbumImage picks a cover from the per-folder cache for local albums; otherwise it uses a
 * stored per-album value under the key album id plus "RANDOM", then falls back to memory caches,
 * file decoding, a remote thumbnail or a scan of the album's contents. Bitmaps are cached only
 * under the repository generation captured at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous task for loading {@link SnapAlbum} images.
 */
public final class AlbumImageAsyncTask implements CancellableTask{
    /**
     * Set in the constructor: for a local album, a new SnapAlbum holding a copy of the given map;
     * otherwise the given instance itself.
     */
    public SnapAlbum album = null;
    public final Activity activity;
    public ImageView imageView = null;
    /**
     * Starts PENDING; execute() moves it to RUNNING and refuses to submit again once it is RUNNING
     * or FINISHED.
     */
    public volatile GalleryBaseAsyncTask.Status status = GalleryBaseAsyncTask.Status.PENDING;
    public final ImageRepository operations;
    public long startTime;
	/**
	 * Non-null only for local albums, and it selects the folder-cache branch of loadAlbumImage.
	 */
	public FolderCacheHandle folderCache;
	/**
	 * Generation read when the task is built; FolderCache is filled only while ImageRepository
	 * still reports it current, and it is passed to every getOrCacheBitmap call.
	 */
	public final long sessionToken;
	/**
	 * When true, loadAlbumImage only reuses an already stored absolute cover path and never looks
	 * up, scans or downloads; createAlbumTask sets it.
	 */
	public boolean preferCache;

	/**
	 * Example: on a low-memory device below API 28 this gives 4, and in every other case 8.
	 */
	public static int threadPoolSize(){
		return Constants.LOW_MEMORY && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
				? 4
				: 8;
	}

	public final static ThreadPoolExecutor EXECUTOR;
	public final static TaskHandler SHARED_LOCK;
	static {
		// Because core and maximum size are equal and the queue holds at most 1024 tasks, a submit
		// made while every thread is busy and 1024 tasks wait is refused by the executor's default
		// rejection policy.
		final int maxQueueSize = 1024;
		final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(maxQueueSize);
		final PoolThreadFactory threadFactory = new PoolThreadFactory((byte) 0);
		final ThreadPoolExecutor executor = new ThreadPoolExecutor(
				threadPoolSize(), threadPoolSize(),
				Integer.MAX_VALUE, TimeUnit.SECONDS,
				workQueue,
				threadFactory);
		EXECUTOR = executor;

		// Receives the messages that each task's done() posts.
		SHARED_LOCK = new TaskHandler((byte) 0);
	}

	public AlbumImageAsyncTask(final Activity activity, final ImageRepository operations, 
            final ImageView imageView, final SnapAlbum album) {
		// Captured before anything else so that every cache write made by this task is checked
		// against the same generation.
		this.sessionToken = ImageRepository.getGeneration();
        this.activity = activity;
        this.operations = operations;
		// Once finished, the outcome goes to SHARED_LOCK on the main thread: message 1 with the
		// bitmap, message 3 when the load was cancelled.
		this.futureTask = new FutureTask(new PriorityCallable(this)) {
			@Override
			protected void done() {
				try {
					// get() cannot block here because done() runs only after the task has
					// completed or been cancelled.
					SHARED_LOCK.obtainMessage(1, new Invocation2(AlbumImageAsyncTask.this, get())).sendToTarget();
				} catch (CancellationException e) {
					SHARED_LOCK.obtainMessage(3, new Invocation2(AlbumImageAsyncTask.this, (Object) null)).sendToTarget();
				} catch (ExecutionException e) {
					// A CancellationException raised inside the work arrives wrapped, and is
					// reported as a cancel like a direct one; any other cause goes to
					// Dispatcher3.throwRuntime.
					if (e.getCause() instanceof CancellationException) {
						SHARED_LOCK.obtainMessage(3, new Invocation2(AlbumImageAsyncTask.this, (Object) null)).sendToTarget();
					} else {
						Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
					}
				} catch (InterruptedException e) {
					// An interrupt while reading the result is reported as a normal finish with a
					// null bitmap, not as a cancel.
					SHARED_LOCK.obtainMessage(1, new Invocation2(AlbumImageAsyncTask.this, (Object) null)).sendToTarget();
				}
			}
		};

        if (album != null) {
			// For a local album the task works on its own HashMap copy, so entries later added to
			// or removed from the caller's map do not change the cache key or the load.
			if (MediaHelper.isLocalAlbum(album.m_data)) {
				this.album = new SnapAlbum(0);
				this.album.m_data = new HashMap<>(album.m_data);
				folderCache = FolderCache.createKey(activity, this.album.m_data, sessionToken);
			}
			else{
				this.album = album;
			}
		}
        this.imageView = imageView;

        if (this.imageView != null) {
            this.imageView.setImageBitmap(null);
			if (MultiModeHelper.isTvOrTablet(activity)) {
				// The placeholder depends on the view's hash: for example 7 % 3 = 1 gives
				// 0xff131313 on a TV or tablet and 0xff0d0d0d elsewhere. A negative hash gives -1
				// or -2, which matches no branch, so the view is left with no image.
				final int remainder = this.imageView.hashCode() % 3;
				if (remainder == 0) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff000000));
				} else if (remainder == 1) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff131313));
				} else if (remainder == 2) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff1f1f1f));
				}
			}
			else{
				final int remainder = this.imageView.hashCode() % 3;
				if (remainder == 0) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff000000));
				} else if (remainder == 1) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff0d0d0d));
				} else if (remainder == 2) {
					this.imageView.setImageDrawable(new ColorDrawable(0xff0a0a0a));
				}
			}
		}
    }

	/**
	 * Built in the constructor; cancelling it is what makes done() post message 3.
	 */
	public final FutureTask futureTask;

	/**
	 * Cancel this task because it is no longer needed
	 * @param mayInterruptIfRunning Whether the running load may be interrupted
	 * @return True if the task was made to cancel
	 */
	@Override
	public final boolean cancel(boolean mayInterruptIfRunning){
		return futureTask.cancel(mayInterruptIfRunning);
	}

	/**
	 * Check if the task is canceled
	 * @return True if the task was cancelled
	 */
	@Override
	public final boolean isCancelled() {
		return futureTask.isCancelled();
	}

	/**
	 * Queue the task on the shared executor; a task can only be started once
	 */
	@Override
	public final void execute(){
		// Only PENDING falls through to the submit below.
		switch (status) {
			case RUNNING:
				Preconditions2.warn("Cannot execute task: the task is already running.");
				return;
			case FINISHED:
				Preconditions2.warn("Cannot execute task: the task has already been executed (a task can be executed only once)");
				return;
			default:
		}

		// Status becomes RUNNING before the submit, so it stays RUNNING if the executor refuses
		// the task.
		this.startTime = SystemClock.elapsedRealtime();
		status = GalleryBaseAsyncTask.Status.RUNNING;
		EXECUTOR.execute(futureTask);
	}

	/**
	 * Load the album as a thumbnail
	 * @return A bitmap of the album cover
	 */
	public final Bitmap loadAlbumImage(){
    	// Every failure ends in a null result: an OutOfMemoryError is printed, a cancel from the
    	// work cancels this task, and any other throwable is logged unless its stack trace
    	// mentions "interrupted".
    	try {
			try {
				// The "folderThumbnail" preference defaults to true; when false, every album gets
				// no cover.
				boolean thumbnail = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("folderThumbnail", true);
				if (!thumbnail) {
					return null;
				}

				if (folderCache != null) {
					// The check, the image listing and the cache fill all run inside one
					// synchronized block on the object that encodeKey returns.
					synchronized (FolderCache.encodeKey(folderCache)){
						if (isCancelled()) {
							return null;
						}
						// An entry already in the cache ends the load with its bitmap, including
						// the entry stored for a folder that held no image.
						BitmapHolder2 entry = FolderCache.getEntry(folderCache);
						if (entry != null) {
							return entry.getBitmap();
						}
						final List<SnapImage> data = operations.getImages(activity, album, 0, false, "");
						if (data != null) {
							// subfolders are skipped, the first image becomes the cover
							for (final SnapImage image : data) {
								if (isCancelled()) {
									return null;
								}
								// Only the first non-folder entry is tried; its bitmap is returned
								// even when a newer generation keeps it out of the cache.
								if (!"folder".equals(image.get("type"))) {
									final Bitmap bm = operations.loadThumbnail(activity.getBaseContext(), activity, this, null, (String) album.get("id"), (String) image.get("id"), image, "album", true);
									if (isCancelled()) {
										return null;
									}
									if (bm != null && ImageRepository.isGenerationCurrent(sessionToken)) {
										FolderCache.put(folderCache, bm);
									}
									return bm;
								}
							}
							// Reached when the folder lists only subfolders or nothing, and the
							// null entry is stored unless the load was cancelled.
							if (!isCancelled()) {
								FolderCache.put(folderCache, null);
							}
						}
						return null;
					}
				}

				String album_id = (String) (album.get("id"));
				String randomID = SDKHelper.getUserString(activity, album_id + "RANDOM");
				// "FOLDER" is a stored marker: a cache-only load stops here, and a full load
				// clears the marker and the thumbnail key and continues as if nothing was stored.
				if ("FOLDER".equals(randomID)) {
					if (preferCache){
						return null;
					}

					SDKHelper.setUserString(activity, album_id + "RANDOM", null);
					operations.removeThumbnailKey(album_id);
					randomID = null;
				}

				// Example: a stored "/x/a.jpg" is tried through the album thumbnail, then the
				// cached bitmap, then a file decode; "nocover", a relative path or no value gives
				// null.
				if (preferCache){
					if (randomID == null || "nocover".equals(randomID) ||
							!new File(randomID).isAbsolute()){
						return null;
					}

					randomID = new File(randomID).getAbsolutePath();
					Bitmap bitmap = operations.getAlbumThumbnail(album_id);
					if (bitmap == null){
						bitmap = operations.getCachedBitmap(randomID);
					}
					if (bitmap == null){
						bitmap = BitmapFactory.decodeFile(randomID);
					}
					if (bitmap != null){
						return operations.getOrCacheBitmap(album_id, randomID, bitmap, sessionToken);
					}
					return null;
				}

				// true when the cover path was looked up rather than taken from the stored value
				boolean calculated = true;
	            // With "nocover" stored or a local-type album, the path is looked up again. With
	            // no value stored, the remote cover is tried before the lookup, except for
	            // "ALBUMLIST". Any other stored value, and a null one for "ALBUMLIST", is kept
	            // with calculated set to false.
	            if (!"nocover".equals(randomID) && !MediaHelper.hasLocalType(album.m_data)) {
	                if (randomID == null && !"ALBUMLIST".equals(album_id)) {
	                    final Bitmap bitmap = loadOneDriveCover(activity, operations, album, sessionToken);
	                    if (bitmap != null) {
	                        return bitmap;
	                    }

	                    randomID = operations.findThumbnailPath(activity, album_id, MediaHelper.isLocalAlbum(album.m_data));
	                } else {
	                    calculated = false;
	                }
	            } else {
	                randomID = operations.findThumbnailPath(activity, album_id, MediaHelper.isLocalAlbum(album.m_data));
	            }

	            // With no path, entries are tried in order until one yields a bitmap: subfolders
	            // through their own thumbnail path, images through loadThumbnail; a subfolder
	            // whose file will not decode falls through to the next entry.
	            if (randomID == null) {
	                final List<SnapImage> albumList = operations.getImages(activity.getBaseContext(), album, 0, false, null, true);
	                for (SnapImage image : albumList) {
	                    if ("folder".equals((String) (image.get("type")))) {
	                        String album_idSub = (String) (image.get("id"));
	                        String urlSub = operations.findThumbnailPath(activity, album_idSub, MediaHelper.isLocalAlbum(image.m_data));
	                        if (urlSub != null) {
	                            urlSub = new File(urlSub).getAbsolutePath();
	                            Bitmap bitmap = operations.getCachedBitmap(urlSub);
	                            if (bitmap == null) {
	                                bitmap = BitmapFactory.decodeFile(urlSub);
	                            }
	                            if (bitmap != null) {
	                                bitmap = operations.getOrCacheBitmap(album_id, urlSub, bitmap, sessionToken);
	                                if (bitmap != null) {
	                                    SDKHelper.setUserString(activity, album_id + "RANDOM", urlSub);
	                                    return bitmap;
	                                } else {
	                                    return null;
	                                }
	                            }
	                        }
	                    } else {
	                        String imageId = (String) (image.get("id"));
	                        Bitmap bm = operations.loadThumbnail(activity.getBaseContext(), activity, this, null, album_id, imageId, image, "album", true);
	                        if (bm != null) {
	                            String x = operations.getFilePath(activity.getBaseContext(), album_id, imageId, "album", image);
	                            File f = new File(x);
	                            // A missing or empty file has length 0, so the bitmap is cached
	                            // without a path and the stored value and thumbnail key are
	                            // cleared.
	                            if (f.length() > 0) {
	                                String path = f.getAbsolutePath();
	                                bm = operations.getOrCacheBitmap(album_id, path, bm, sessionToken);
	                                SDKHelper.setUserString(activity, album_id + "RANDOM", path);
	                            } else {
	                                bm = operations.getOrCacheBitmap(album_id, null, bm, sessionToken);
		                            operations.removeThumbnailKey(album_id);
	                                SDKHelper.setUserString(activity, album_id + "RANDOM", null);
	                            }
	                            return bm;
	                        }
	                    }
	                }
	                // The album empty case
	                SDKHelper.setUserString(activity, album_id + "RANDOM", "nocover");
	                operations.removeThumbnailKey(album_id);
	                return null;
	            } else {
	                String url = new File(randomID).getAbsolutePath();
	                Bitmap bitmap = null;
	                // Only a stored, not freshly looked-up, path checks the album thumbnail first.
	                if (!calculated) {
	                    bitmap = operations.getAlbumThumbnail(album_id);
	                }
	                if (bitmap == null) {
	                    bitmap = operations.getCachedBitmap(url);
	                }
	                if (bitmap == null) {
	                    bitmap = BitmapFactory.decodeFile(url);
	                }
	                if (bitmap != null) {
	                    bitmap = operations.getOrCacheBitmap(album_id, url, bitmap, sessionToken);
	                    // When getOrCacheBitmap returns null, the stored value is left unchanged
	                    // and the method ends with null.
	                    if (bitmap != null) {
	                        SDKHelper.setUserString(activity, album_id + "RANDOM", url);
	                        return bitmap;
	                    }
	                } else {
	                    // The path did not decode, so the stored value and key are cleared; if
	                    // that path came from storage, one fresh lookup is tried.
	                    SDKHelper.setUserString(activity, album_id + "RANDOM", null);
	                    operations.removeThumbnailKey(album_id);
	                    if (!calculated) {
	                        randomID = operations.findThumbnailPath(activity, album_id, MediaHelper.isLocalAlbum(album.m_data));
	                        if (randomID != null) {
	                            url = new File(randomID).getAbsolutePath();
	                            bitmap = operations.getCachedBitmap(url);
	                            if (bitmap == null) {
	                                bitmap = BitmapFactory.decodeFile(url);
	                            }
	                            if (bitmap != null) {
	                                bitmap = operations.getOrCacheBitmap(album_id, url, bitmap, sessionToken);
	                                if (bitmap != null) {
	                                    SDKHelper.setUserString(activity, album_id + "RANDOM", url);
	                                    return bitmap;
	                                }
	                            }
	                        }
	                    }
	                }
	            }
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} catch (CancellationException e) {
			cancel(false);
		} catch (final Throwable e) {
			if (!AppUtils.stackTraceContains("interrupted", e)) {
				Logger6.logException("Exception during GetAlbumImageAsyncTask", e);
			}
			if (!(e instanceof UserException)) {
				new UserException(R.string.error_unexpected).initCause(e);
			}
		}
        return null;
	}

	@Override
	public final void setListener(final Runnable event){
		// Progress updates are not used
	}

	/**
	 * Copies the album map and builds a view-less, cache-only task, so the constructor sets no
	 * placeholder; a local album still gets a folder-cache key.
	 */
	public static DualModeCallable createAlbumTask(Activity activity, ImageRepository manager, HashMap album) {
		SnapAlbum snapAlbum = new SnapAlbum(0);
		snapAlbum.m_data = new HashMap<>(album);
		AlbumImageAsyncTask albumTask = new AlbumImageAsyncTask(activity, manager, null, snapAlbum);
		albumTask.preferCache = true;
		return new DualModeCallable(albumTask, activity, manager, snapAlbum);
	}

	/**
	 * Returns null at once for a local-type album, a stored "nocover" or the "ALBUMLIST" id.
	 * Otherwise it reuses a ".onedrive" file in the album's photo cache folder, or downloads the
	 * item's first thumbnail into it, and stores that file's path as the album's cover.
	 */
	public static Bitmap loadOneDriveCover(final Context context, ImageRepository repository, SnapAlbum snapAlbum, long generation) {
		String picPath;
		if (MediaHelper.hasLocalType(snapAlbum.m_data)){
			return null;
		}
		else {
			String albumId = (String) (snapAlbum.m_data.get("id"));
			String randomID = SDKHelper.getUserStringOrDefault(context, albumId + "RANDOM", null);
			if ("nocover".equals(randomID)) {
				repository.removeThumbnailKey(albumId);
				return null;
			}
			else if ("ALBUMLIST".equals(albumId)){
				return null;
			}
			else{
				try {
					int size;

					// Example: a TV, tablet or large touch device requests a 320 by 320 cropped
					// thumbnail ("c320x320"); any other device requests 220 by 220.
					if (MultiModeHelper.isTvOrTablet(context) || MultiModeHelper.isLargeTouchDevice(context)){
						size = 320;
					}
					else{
						size = 220;
					}

					String path = "https://graph.microsoft.com/v1.0/me/drive/items/" + albumId + "/thumbnails/0/" + "c" + size + "x" + size + "/content";

					File dir = new File(SDKHelper.getPhotoCacheFile(context, "." + albumId), ".onedrive");
					if (dir.exists()){
						picPath = dir.getAbsolutePath();
						Bitmap bitmap = repository.getCachedBitmap(picPath);
						if (bitmap == null){
							bitmap = BitmapUtils.loadBitmap(dir, true);
						}

						if (bitmap != null) {
							bitmap = repository.getOrCacheBitmap(albumId, picPath, bitmap, generation);
							if (bitmap != null){
								SDKHelper.setUserString(context, albumId + "RANDOM", picPath);
							}
							return bitmap;
						}
						else{
							// A saved file that will not load is deleted, and the code goes on to
							// download it again.
							dir.delete();
						}
					}

					ImageFetcher.fetchImage(context, null, repository.account, dir, "album", null, false, path, false);

					Bitmap bitmap = BitmapUtils.loadBitmap(dir, true);
					if (bitmap != null) {
						BitmapUtils.saveThumbnail(bitmap, dir, true);
					}
					// A download that leaves nothing loadable marks the album "nocover", so later
					// calls return early.
					if (bitmap == null) {
						SDKHelper.setUserString(context, albumId + "RANDOM", "nocover");
						repository.removeThumbnailKey(albumId);
					} else {
						picPath = dir.getAbsolutePath();
						bitmap = repository.getOrCacheBitmap(albumId, picPath, bitmap, generation);
						// When getOrCacheBitmap returns null, the stored path is not updated and
						// null is returned.
						if (bitmap != null) {
							SDKHelper.setUserString(context, albumId + "RANDOM", picPath);
							return bitmap;
						} else {
							return bitmap;
						}
					}
				}
				catch(Throwable tr){
					String msg = "Exception loading OneDrive album cover";
					if (tr instanceof UserException) {
						msg += " (code " + ((UserException) tr).getCode() + ")";
					}
					Logger6.error(msg, tr);
					if (tr instanceof UserException) {
						// Only a 404 error marks the album "nocover"; other errors are just
						// logged, so the next call tries again.
						if (((UserException) tr).getCode() == 404) {
							SDKHelper.setUserString(context, albumId + "RANDOM", "nocover");
							repository.removeThumbnailKey(albumId);
						}
					}
				}
			}
		}
		return null;
	}
}
