package unnamed;

import android.graphics.Bitmap;

/** Takes back a bitmap that is no longer needed, for reuse (library-internal bitmap pool). */
public interface BitmapRecycler {
    void put(Bitmap bitmap);
}
