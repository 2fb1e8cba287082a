/*
 * BandwidthEstimator that does nothing: listeners are ignored, the estimate is always 0 and there
 * is no transfer observer.
 */
package unnamed;

import android.os.Handler;

public final class NoOpCallback implements BandwidthEstimator {
    @Override
    public final void addListener(Handler handler, BandwidthListener listener) {}

    @Override
    public final long getEstimate() {
        return 0L;
    }

    @Override
    public final TransferObserver getTransferObserver() {
        return null;
    }

    @Override
    public final void removeListener(BandwidthListener listener) {}
}
