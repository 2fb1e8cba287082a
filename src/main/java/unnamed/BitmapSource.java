package unnamed;

import android.graphics.Bitmap;

/** Hands out bitmaps of a size and config, and takes them back. */
public interface BitmapSource {
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    Bitmap allocateBitmap(int width, int height, Bitmap.Config config);

    void recycleBitmap(Bitmap bitmap);

    /** Whether bitmaps handed back may be handed out again. */
    boolean supportsReuse();
}
