/*
 * Runnable that loads a detail thumbnail for a zoom view at the requested size, honouring the
 * cancellation signal. It then posts a transfer task carrying the position, the target bitmap and
 * the result to the host's message queue. A failed load still posts, with a null detail.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CancellationSignal;

public final class ZoomDetailLoadTask implements Runnable {
    public final Bitmap target;
    public final int position;
    public final Context context;
    public final int width;
    public final int height;
    public final ZoomImageView host;
    public final ZoomDetailSource source;
    public final CancellationSignal signal;

    public ZoomDetailLoadTask(ZoomImageView host, ZoomDetailSource source, Context context, int width, int height,
                              CancellationSignal signal, int position, Bitmap target) {
        this.host = host;
        this.source = source;
        this.context = context;
        this.width = width;
        this.height = height;
        this.signal = signal;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        Bitmap detail;
        try {
            detail = this.source.loadThumbnail(this.context, this.width, this.height, this.signal);
        } catch (Throwable error) {
            // Errors are logged only when the load was neither cancelled nor interrupted, so
            // expected aborts stay quiet.
            if (!signal.isCanceled() && !Thread.currentThread().isInterrupted()) {
                Logger6.error("Unable to load gallery zoom detail", error);
            }
            detail = null;
        }

        // If post returns false, the transfer task never runs, so the detail bitmap is recycled
        // here; when loading failed, recycleBitmap receives null.
        if (!this.host.post(new ZoomDetailTransferTask(this.host, this.position, this.target, detail, (byte) 3))) {
            ZoomImageView.recycleBitmap(detail);
        }
    }
}
