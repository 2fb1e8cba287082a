package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Kind 0: the bitmap memory cache, sized in bytes (each entry counts its allocation).
 */
public final class SizedLruCache extends LruCache<String, Bitmap> {
    public final byte kind;

    public SizedLruCache(int maxSize, byte kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getAllocationByteCount();
    }
}
