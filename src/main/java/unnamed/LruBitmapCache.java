package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, least recently used dropped first; sizes count in KiB.
 */
public final class LruBitmapCache extends LruCache<String, Bitmap> {
    public LruBitmapCache(int maxKb) {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return Math.max(1, bitmap.getAllocationByteCount() / 1024);
    }
}
