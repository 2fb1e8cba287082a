package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/** The weak half of a two-level bitmap memory cache: takes the bitmaps the strong half lets go. */
public interface WeakBitmapCache {
    void put(MemoryKey key, Bitmap bitmap, Map extras, int size);
}
