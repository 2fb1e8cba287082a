package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SyncWorker;

/**
 * Work handed off the main thread with an application context. Kind 2: look up the Amazon
 * billing user (IapManager.registerAmazon). Kind 3: cancel the sync work (SyncWorker.cancelSync).
 * Kind 4: the store check a slideshow start schedules (IapManager2.scheduleStoreCheck): the
 * purchases are fetched again from the store, so the entitlement the next start reads is current.
 */
public final class MainThreadRunnable implements Runnable {
    public final Context context;
    public final byte kind;

    public MainThreadRunnable(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 2) {
            IapManager.registerAmazon(this.context);
        } else if (this.kind == 3) {
            SyncWorker.cancelSync(this.context);
        } else if (this.kind == 4) {
            IapManager.forceRefreshPurchases(this.context, null);
        }
    }
}
