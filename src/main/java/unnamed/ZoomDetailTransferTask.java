package unnamed;

import android.graphics.Bitmap;

/**
 * Posted to the zoom view by ZoomDetailLoadTask: hands the decoded detail bitmap over on the main
 * thread (kind 3). The view drops it if another decode started meanwhile.
 */
public final class ZoomDetailTransferTask implements Runnable {
    public final ZoomImageView host;
    public final int generation;
    public final Bitmap source;
    public final Bitmap decoded;
    public final byte kind;

    public ZoomDetailTransferTask(ZoomImageView host, int generation, Bitmap source, Bitmap decoded, byte kind) {
        this.host = host;
        this.generation = generation;
        this.source = source;
        this.decoded = decoded;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            host.onDecoded(generation, source, decoded);
        }
    }
}
