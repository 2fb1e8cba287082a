package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SyncWorker;

/**
 * Work handed off the main thread with an application context. Kind 2: look up the Amazon
 * billing user (IapManager.registerAmazon). Kind 3: cancel the sync work (SyncWorker.cancelSync).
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
        }
    }
}
