package unnamed;

import android.graphics.Bitmap;

/** Byte sizes of bitmaps. */
public final class BitmapSizes {
    private BitmapSizes() {
    }

    /** The bytes the bitmap holds, or its row bytes times its height where it has been recycled. */
    public static int allocationSize(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
