package unnamed;

import com.bravazo.sharedlibrary.IAP;
import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Registered with IapManager2.listeners while the album list is started: when the store's
 * answer about the account changes, the trial banner and the menu are redrawn on the main
 * thread.
 */
public final class AccountChangeListener implements Runnable, IAP.EntitlementUpdateListener {
    public final SelectAlbumActivity activity;

    public AccountChangeListener(SelectAlbumActivity activity) {
        this.activity = activity;
    }

    /** IapManager tells its listeners through reset() (PaywallRefreshRunnable kind 0). */
    @Override
    public final void reset() {
        run();
    }

    @Override
    public final void run() {
        final SelectAlbumActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.updateTrialBanner();
                activity.invalidateOptionsMenu();
            }
        });
    }
}
