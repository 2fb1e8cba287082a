/*
 * Runs on a background thread to make sure one image's thumbnail or full file is on disk and, in
 * album mode, decoded into the shared bitmap memory cache. isCancelled combines the volatile flag,
 * thread interruption and ThumbnailPrefetcher's current generation for the mode, and run checks it
 * between stages. For a slideshow placeholder (id "0"), run first resolves the real image from the
 * album listing through the pager adapter. It then derives the cache path; if nothing is stored
 * there, it loads through ImageRepository and stops. Otherwise it decodes and stores the bitmap
 * and reports the result through cacheThumbnail. Tracer.begin and Tracer.end bracket every run.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.adapters.SlideshowGalleryPagerAdapter;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Background task that pre-fetches an image into the cache. If the image hasn't been cached to disk yet, it is loaded through the image repository.
 */
public final class PrefetchTask implements Runnable, CancellableTask {

	public Activity activity = null;
	public ImageRepository operations = null;
	public SnapAlbum album = null;
	public SnapImage image = null;
	public final long generation;
	public String mode = "album";
	public int index = 0;
	/**
	 * Volatile so that a cancel from another thread is seen by the worker's later checks.
	 */
	public volatile boolean cancelled = false;
	/**
	 * Taken when the task is created rather than when run starts, and handed to Tracer.begin.
	 */
	public final long startTime = SystemClock.elapsedRealtime();

	public PrefetchTask(Activity _activity, ImageRepository _operations, SnapAlbum _album, SnapImage _image, String _mode, int _index, long _generation) {
		generation = _generation;
		activity = _activity;
		operations = _operations;
		album = _album;
		image = _image;
		mode = _mode;
		index = _index;
	}

	@Override
	public void execute() {
		run();
	}

	@Override
	public boolean cancel(boolean _cancel) {
		cancelled = _cancel;
		// cancel(false) clears the flag again, and the call reports success in every case.
		return true;
	}

	@Override
	public boolean isCancelled() {
		// A newer generation for the same mode makes this task count as cancelled without anyone
		// calling cancel.
		return cancelled || Thread.currentThread().isInterrupted() || ThumbnailPrefetcher.isCurrentGeneration(generation, mode) == false;
	}

	@Override
	public void setListener(Runnable _event) {
	}

	@Override
	public void run() {
		ImageRepository operationsFinal = operations;
		SnapAlbum albumFinal = album;
		Activity activityFinal = activity;
		String modeFinal = mode;
		TaskState2 runKey = Tracer.begin(startTime, this);
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			if (isCancelled()) {
				return;
			}

			// A slideshow entry with id "0" carries only tindex and aindex, so the real image must
			// be looked up in the album.
			if (activity instanceof GalleryActivity && "0".equals(image.get("id")) == true) {
				// slide show

				int tindex = IntUtils.toInteger(image.get("tindex"));
				int aindex = IntUtils.toInteger(image.get("aindex"));

				Object slideshowSequenceGenerationObj = image.get("slideshowSequenceGeneration");
				Object slideshowSequenceIdentityObj = this.image.get("slideshowSequenceIdentity");

				// These defaults stay in place when the keys are missing or hold something other
				// than a Number.
				long slideshowSequenceGeneration = -1L;
				long slideshowSequenceIdentity = 0L;
				if (slideshowSequenceGenerationObj instanceof Number) {
					slideshowSequenceGeneration = ((Number) slideshowSequenceGenerationObj).longValue();
				}
				if (slideshowSequenceIdentityObj instanceof Number) {
					slideshowSequenceIdentity = ((Number) slideshowSequenceIdentityObj).longValue();
				}

				if (((GalleryActivity) activity).slideshowPager.getAdapter() instanceof SlideshowGalleryPagerAdapter) {
					SlideshowGalleryPagerAdapter adapter = (SlideshowGalleryPagerAdapter) ((GalleryActivity) activity).slideshowPager.getAdapter();
					// If the pager has moved on from this position and sequence, the lookup would
					// be wasted.
					if (adapter.matchesPosition(tindex, slideshowSequenceGeneration, slideshowSequenceIdentity) == false) {
						return;
					}

					ArrayList<SnapImage> accurateList = new ArrayList<SnapImage>();
					List<SnapImage> arr = ((GalleryActivity) activity).operationsHelper.getImages(activity, album, 0, false, album.getSortOrder(), false, true, null, null);
					// An empty listing for a root album (id "root", an id containing "_root", or
					// "/") falls back to locally loaded image items.
					if ((arr == null || arr.size() == 0) && ("root".equals(album.m_data.get("id")) || ((album.m_data.get("id") != null && album.m_data.get("id").toString().contains("_root"))) || "/".equals(album.m_data.get("id")))) {
						SnapImage[] locals = operations.loadImageItems(activityFinal, false);
						arr = Arrays.asList(locals);
					}
					if (arr != null) {
						for (SnapImage snapImage : arr) {
							// Folders are left out so that list positions count images only,
							// matching what findImageIndex searches.
							if ("folder".equals((String) snapImage.get("type")) == false) {
								accurateList.add(snapImage);
							}
						}
					} else {
						return;
					}
					int listIndex = adapter.findImageIndex(tindex, accurateList, aindex, slideshowSequenceIdentity);
					if (listIndex >= 0) {
						image = accurateList.get(listIndex);
						// The resolved image gets both indices written back, so later stages and
						// the adapter see its slideshow position.
						image.put(tindex, "tindex");
						image.put(listIndex, "aindex");
						Logger6.log("Alex - looked up album and image in prefetch: " + tindex + " " + listIndex);
					} else {
						return;
					}

					if (adapter.acceptImage(tindex, slideshowSequenceGeneration, slideshowSequenceIdentity, image) == false) {
						return;
					}
				} else {
					return;
				}
			}
			if (isCancelled()) {
				return;
			}

			// Full-size handling applies only in "album" mode. Other modes skip null images and
			// URL items instead.
			boolean fullSize = ("album".equals(modeFinal) == true);
			if (fullSize) {
				if (ThumbnailPrefetcher.isPrefetchableImage(image) == false) {
					return;
				}
			} else if (image == null || MediaHelper.isUrlItem(image.m_data)) {
				return;
			}

			String albumId = (String) albumFinal.m_data.get("id");
			String id = (String) image.get("id");

			boolean isGif = false;
			String originalName = (String) image.get("name");
			if (originalName != null && originalName.toLowerCase(Locale.US).endsWith(".gif") == true) {
				isGif = true;
			}

			String baseId = id;
			if (id.endsWith(".jpg") == true) {
				baseId = id.substring(0, id.lastIndexOf('.'));
			}

			// create filename based on mode
			String filename = "album".equals(modeFinal) == false ? baseId + ".jpg" : baseId + "-Ti.jpg";
			// For example, id "abc.jpg" gives baseId "abc". Album mode yields "abc-Ti.jpg", and
			// other modes yield "abc.jpg", or "abc.gif" when the name ends in ".gif".
			if (fullSize == false) {
				if(isGif){
					filename = baseId + ".gif";
				}else {
					filename = baseId + ".jpg";
				}
			}

			// For album "A" and image "x.jpg", this gives ".A/.x.jpg/".
			String albumIdSiteIdImageId = "." + albumId + "/" + "." + id + "/";
			File albumDir = SDKHelper.getPhotoCacheFile(activityFinal, albumIdSiteIdImageId);
			String newFilename = MediaHelper.getThumbnailFileName(filename, image.m_data, fullSize);
			File createdfile = new File(albumDir, newFilename);
			String relativePath = albumIdSiteIdImageId + createdfile.getName();

			File file = SDKHelper.getPhotoCacheFile(activityFinal, relativePath);
			File userFilesDir = SDKHelper.getUserFilesDirectory(activityFinal);
			File userFile = new File(userFilesDir, relativePath);
			boolean usePhotoCache = SDKHelper.isPhotoStorageCacheEnabled(activityFinal);
			// The photo cache copy wins and is touched when that cache is enabled. Otherwise a
			// copy under the user files directory is used.
			if (file.exists() == true) {
				if (usePhotoCache) {
					file.setLastModified(System.currentTimeMillis());
				}
			} else if (userFile.exists() == true) {
				file = userFile;
			}
			// File.length() is 0 for a missing file too, so this branch covers both absent and
			// empty files. The load goes through the repository, and run returns afterwards, so
			// the decode below only handles files already on disk.
			if (file.length() == 0 && isCancelled() == false) {
				if (fullSize) {
					// image not cached yet; the prefetcher decides whether it may be fetched
					if (ThumbnailPrefetcher.shouldPrefetchThumbnail(activityFinal, albumFinal, image) == false) {
						return;
					}
					Bitmap b = operationsFinal.loadThumbnail(activityFinal, activityFinal, this, null, albumId, id, image, mode, true);
					operations.cacheThumbnail(album, image, null, b);
				} else {
					operationsFinal.loadThumbnail(activityFinal, activityFinal, this, null, albumId, id, image, mode, false);
				}
				return;
			}
			if (isCancelled()) {
				return;
			}
			// Only album mode decodes into the memory cache. Other modes are done once the file
			// exists.
			if ("album".equals(modeFinal) == false) {
				return;
			}

			String thumbnailKey = file.getAbsolutePath();
			ImageCache cache = ImageRepository.sBitmapCache;
			Bitmap b = cache.get(thumbnailKey);
			//check if a concurrent thread put the image in the cache
			if (b == null) {
				b = cache.get(thumbnailKey);
			}
			if (b == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The sample size is kept at least 1 so the file decodes at full resolution.
				if (options.inSampleSize < 1) {
					options.inSampleSize = 1;
				}
				options.inJustDecodeBounds = false;
				options.inMutable = true;
				b = BitmapFactory.decodeFile(thumbnailKey, options);
				// Only store the decoded bitmap in memory while this prefetch is still current.
				if (cancelled == false && Thread.currentThread().isInterrupted() == false) {
					// The lock makes the generation check and the cache write one step relative to
					// other code that locks ThumbnailPrefetcher.class. A failed decode removes any
					// stale entry under the key.
					synchronized (ThumbnailPrefetcher.class) {
						if (ThumbnailPrefetcher.isCurrentGeneration(generation, modeFinal) == true) {
							if (b == null) {
								cache.memoryCache.remove(thumbnailKey);
							} else {
								if (ImageCache.isCacheable(b) == true) {
									cache.memoryCache.put(thumbnailKey, b);
								}
							}
							cache.reportTelemetry("put");
						}
					}
				}
			}
			// This is reached even when b is null or was not cacheable, so the repository always
			// hears the outcome for this key.
			operations.cacheThumbnail(album, image, thumbnailKey, b);
		} catch (Throwable e) {
			// a failed prefetch is silently dropped
		} finally {
			// Done in finally so that every early return and every swallowed failure still closes
			// the trace.
			Tracer.end(runKey);
		}
	}
}
