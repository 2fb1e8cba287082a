/*
 * Receives a loaded bitmap together with the identifier it was requested under.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(String bitmapId, Bitmap bitmap);
}
