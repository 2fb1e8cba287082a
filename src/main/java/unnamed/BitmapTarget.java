/*
 * Keeps the bitmap once it has loaded, then hands itself to the Handler as message 1, delivered at
 * targetTime, so the receiver reads bitmap from the message object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

public final class BitmapTarget extends SizedTarget {
    public Bitmap bitmap;
    public final int sizeHint;
    public final Handler handler;
    public final long targetTime;

    public BitmapTarget(Handler handler, int sizeHint, long targetTime) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.handler = handler;
        this.sizeHint = sizeHint;
        this.targetTime = targetTime;
    }

    @Override
    public final void onResourceReady(Object resource) {
        this.bitmap = (Bitmap) resource;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }
}
