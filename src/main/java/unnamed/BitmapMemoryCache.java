package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/** The strong half of a two-level bitmap memory cache (library-internal): AnalyticsState kind 7. */
public interface BitmapMemoryCache {
    MemoryValue get(MemoryKey key);

    void set(MemoryKey key, Bitmap bitmap, Map extras);

    void trimMemory(int level);
}
