/*
 * Holds an optional bitmap through a soft reference, so the garbage collector may reclaim it under
 * memory pressure. The empty flag only records whether a bitmap was given at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public final class BitmapHolder2 {
    public final boolean empty;
    public final SoftReference bitmapRef;

    /**
     * Returns null when no bitmap was given, when the soft reference was cleared, or when the
     * bitmap was recycled, so a holder that isn't empty can still yield null.
     */
    public final Bitmap getBitmap() {
        if (bitmapRef != null) {
            Bitmap bitmap = (Bitmap) bitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        return null;
    }

    public final boolean isEmpty() {
        return empty;
    }


    public BitmapHolder2(Bitmap bitmap) {
        SoftReference reference;
        if (bitmap != null) {
            reference = new SoftReference(bitmap);
        } else {
            reference = null;
        }

        this.bitmapRef = reference;
        this.empty = bitmap == null;
    }
}
