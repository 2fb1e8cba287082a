package unnamed;

import android.graphics.Bitmap;

/** Callbacks a bitmap decoder makes around one decode (library-internal). */
public interface DecodeListener {
    void onObtainBounds();

    void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap) throws java.io.IOException;
}
