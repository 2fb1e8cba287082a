package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * A thumbnail ImageRepository remembers for an album item: the bitmap-cache generation it was
 * stored under, the bitmap-cache key, and the bitmap itself, weakly held.
 */
public final class ThumbnailEntry {
    public final long generation;
    public final WeakReference<Bitmap> bitmapReference;
    public final String key;

    public ThumbnailEntry(long generation, Bitmap bitmap, String key) {
        this.generation = generation;
        this.bitmapReference = new WeakReference<>(bitmap);
        this.key = key;
    }

    public static long getGeneration(ThumbnailEntry entry) {
        return entry.generation;
    }

    public static WeakReference<Bitmap> getBitmapReference(ThumbnailEntry entry) {
        return entry.bitmapReference;
    }

    public static String getKey(ThumbnailEntry entry) {
        return entry.key;
    }
}
