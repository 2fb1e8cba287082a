package unnamed;

import android.content.Intent;

import com.bravazo.sharedlibrary.PurchaseCheckState;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.UploadPreparing;

/**
 * A runnable whose kind and host say what it does. Kind 2 on a LocalMediaContext: after a
 * catalog write, rechecks that the session (account, media permissions) is still the one the
 * write belonged to. Kind 17 on a PurchaseCheckState: one try of the website purchase check.
 * Kind 10 on UploadPreparing: its destination link opens the album choice.
 */
public final class SnapRunnable implements Runnable {
    public final Object host;
    public final byte kind;

    public SnapRunnable(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof LocalMediaContext) {
            onLocalMediaContext((LocalMediaContext) host);
        } else if (host instanceof PreloadStateMonitor) {
            onPreloadStateMonitor((PreloadStateMonitor) host);
        } else if (host instanceof VideoAmbientBackground) {
            onVideoAmbientBackground((VideoAmbientBackground) host);
        } else if (host instanceof PurchaseCheckState) {
            onWebsitePurchaseCheck((PurchaseCheckState) host);
        } else if (host instanceof UploadPreparing && kind == 10) {
            // The folders to upload into, from the current one; the choice comes back as request 3.
            UploadPreparing fragment = (UploadPreparing) host;
            fragment.startActivityForResult(new Intent(fragment.getActivity(), AlbumSelector.class)
                    .putExtra("musicSourceType", 0).putExtra("path", fragment.albumId), 3);
        }
    }

    private void onWebsitePurchaseCheck(PurchaseCheckState state) {
        // Kind 17: one try of the paywall's website purchase check. The store's customer info is
        // fetched (state.ticker) and judged by PurchaseResultHandler, which ends the check or
        // schedules the next try; a try still running is not doubled.
        if (kind == 17) {
            IAPActivity.checkWebsitePurchaseOnce(state);
        }
    }

    private void onVideoAmbientBackground(VideoAmbientBackground background) {
        // Kind 12: the background's capture timer takes the next frame.
        if (kind == 12) {
            background.captureFrame();
        }
    }

    private void onPreloadStateMonitor(PreloadStateMonitor monitor) {
        // Kind 14: the monitor's 250 ms poll re-checks the buffer against the ready threshold.
        if (kind == 14) {
            monitor.updatePreloadState();
        }
    }

    private void onLocalMediaContext(LocalMediaContext context) {
        if (kind == 2) {
            LocalMediaContext.restore(context);
        }
    }
}
