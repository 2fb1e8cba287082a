/*
 * Schedules thumbnail prefetch work for albums and images on two thread pools, using a generation
 * counter per type to mark older batches stale. Each prefetch call first resets its type's
 * generation, which replaces the image pool or clears and resizes the album pool. It then submits
 * one PrefetchTask per eligible item with that generation and the item's list index.
 * isCurrentGeneration compares a generation with the latest under the class lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;

public abstract class ThumbnailPrefetcher {

    /**
     * Counters change only inside synchronized static methods, so isCurrentGeneration sees the
     * latest value.
     */
    public static long imageGeneration = 0;
    public static long albumGeneration = 0;

    public static ExecutorServiceA albumExecutor = new ExecutorServiceA(8);

    public static ExecutorServiceA imageExecutor = new ExecutorServiceA();

    public static void prefetchAlbums(final Activity context, final ImageRepository self, final SnapAlbum account, ArrayList m_albums) {
        prefetch(context, self, account, m_albums, "album");
    }

    public static void prefetchImages(final GalleryActivity context, final ImageRepository self, final SnapAlbum account, ArrayList m_albums) {
        prefetch(context, self, account, m_albums, "image");
    }

    public static void prefetch(final Activity context, final ImageRepository self, final SnapAlbum account, ArrayList m_albums, String type) {
        try {

            // Image batches need an unmetered connection unless the account holds a local type;
            // album batches skip this check.
            if (!type.equals("album") && !SDKHelper.isUnmeteredConnected(context)) {
                if (!MediaHelper.hasLocalType(account.m_data)) {
                    return;
                }
            }
            // The reset happens before any submission, so every task in this batch shares the new
            // generation and earlier batches become stale.
            long generation = 0;
            if (type.equals("album")) {
                generation = resetAlbumGeneration(context);
            }
            else {
                generation = resetImageGeneration();
            }
                // count advances for every element, skipped ones included, so it is each item's
                // position in the original list.
                int count = 0;
                Logger6.debug("Dana - prefetching: " + m_albums.size());
                for (Object oImage : m_albums) {
                    SnapImage image = (SnapImage) oImage;
                    if (type.equals("album")) {
                        if (isPrefetchableImage(image)) {
                            albumExecutor.submit(new PrefetchTask(context, self, account, image, type, count, generation));
                        }
                    }
                    else {
                        if (image != null && !MediaHelper.isUrlItem(image.m_data)) {
                            imageExecutor.submit(new PrefetchTask(context, self, account, image, type, count, generation));
                        }
                    }
                    count++;
            }
        }
        catch (Throwable t) {
            Logger6.error("", t);
        }
    }

    public static synchronized boolean isCurrentGeneration(long generation, String type) {
        if ("album".equals(type)) {
            return generation == albumGeneration;
        }
        else {
            return generation == imageGeneration;
        }
    }


    public synchronized static long resetImageGeneration() {
        imageGeneration++;
        // The old image pool is shut down and replaced rather than drained, so this batch starts
        // on a fresh pool.
        imageExecutor.shutdownNow();
        imageExecutor = new ExecutorServiceA();
        return imageGeneration;
    }

    public synchronized static long resetAlbumGeneration(Context context) {
        albumGeneration++;

        // Pool size is 2 on TV or tablet devices and 8 otherwise, including when context is null.
        int maxPoolSize = 8;
        if (context != null) {
            if (MultiModeHelper.isTvOrTablet(context)) {
                maxPoolSize = 2;
            }
            else {
                maxPoolSize = 8;
            }
        }
        if (albumExecutor.isShutdown()) {
            albumExecutor = new ExecutorServiceA(maxPoolSize);
        }
        else {
            albumExecutor.getQueue().clear();
            // Growing raises the maximum first and shrinking lowers the core first, so core never
            // exceeds maximum between the calls: going from 8 to 2 sets core 2, then maximum 2.
            if (maxPoolSize > albumExecutor.getMaximumPoolSize()) {
                albumExecutor.setMaximumPoolSize(maxPoolSize);
                albumExecutor.setCorePoolSize(maxPoolSize);
            }
            else {
                albumExecutor.setCorePoolSize(maxPoolSize);
                albumExecutor.setMaximumPoolSize(maxPoolSize);
            }
        }
        return albumGeneration;
    }

    public static synchronized void cancelAll() {
        // Both batches go stale together; queued album tasks are dropped, and the image pool stays
        // shut down until the next resetImageGeneration replaces it.
        ++imageGeneration;
        ++albumGeneration;
        albumExecutor.getQueue().clear();
        imageExecutor.shutdownNow();
    }

    public static boolean shouldPrefetchAlbum(SnapAlbum album) {
        return album != null && !MediaHelper.isUrlItem(album.m_data) && (MediaHelper.isLocalAlbum(album.m_data) || FeatureFlags.isEnabled("prefetch_gallery"));
    }

    public static boolean isPrefetchableImage(SnapImage image) {
        if (image != null) {
            // Only local items are filtered: one whose id starts with "local2.album" returns
            // false, while any non-null non-local item returns true.
            if (MediaHelper.isLocalAlbum(image.m_data)) {
                Object oId = image.get("id");
                if (image.isFolder() || Boolean.TRUE.equals(image.get("isAlbum")) || (oId instanceof String && ((String) oId).startsWith("local2.album"))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    public static boolean shouldPrefetchThumbnail(Context context, SnapAlbum account, SnapImage image) {
        if (!isPrefetchableImage(image)) {
            return false; // Early exit if image is not prefetchable
        }

        // URL items need a non-blank thumbnail string; a thumbnail of "  " trims to empty and is
        // rejected.
        if (MediaHelper.isUrlItem(image.m_data)) {
            Object oThumbnailUrl = image.get("thumbnail");
            return oThumbnailUrl instanceof String && !((String) oThumbnailUrl).trim().isEmpty();
        }

        // Always prefetch local items
        if (MediaHelper.isLocalAlbum(image.m_data)) {
            return true;
        }

        // Only prefetch remote items if allowed by conditions
        if (context != null && account != null && !LocalMediaUtils.isMediaStoreVideo(image.m_data)) {
            boolean shouldPrefetch = (SDKHelper.isUnmeteredConnected(context) ||
                    MediaHelper.hasLocalType(account.m_data)) && FeatureFlags.isEnabled("prefetch_thumbnails");

            if (shouldPrefetch) {
                return true;
            }
        }

        return false;
    }
}
