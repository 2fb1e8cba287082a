package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/** A bitmap found in the memory cache, with the extras stored beside it (library-internal). */
public final class MemoryValue {
    public final Bitmap bitmap;
    public final Map extras;

    public MemoryValue(Bitmap bitmap, Map extras) {
        this.bitmap = bitmap;
        this.extras = extras;
    }
}
