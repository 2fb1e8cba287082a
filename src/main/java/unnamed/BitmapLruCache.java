package unnamed;

import android.util.LruCache;

/**
 * The strong bitmap cache of AnalyticsState kind 7, sized in bytes. An entry pushed out (not
 * replaced) goes on to the weak cache through the owner.
 */
public final class BitmapLruCache extends LruCache<MemoryKey, BitmapWithMetadata> {
    public final AnalyticsState owner;

    public BitmapLruCache(int maxSize, AnalyticsState owner) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(MemoryKey key, BitmapWithMetadata value) {
        return value.rotation;
    }

    @Override
    protected void entryRemoved(boolean evicted, MemoryKey key, BitmapWithMetadata oldValue, BitmapWithMetadata newValue) {
        if (evicted) {
            ((WeakBitmapCache) owner.first).put(key, oldValue.bitmap, oldValue.metadata, oldValue.rotation);
        }
    }
}
