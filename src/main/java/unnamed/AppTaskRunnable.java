package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SyncWorker;

/**
 * A background task on an application context. Kind 4: bring the periodic sync work in line with
 * the settings (SyncWorker.rescheduleWork).
 */
public final class AppTaskRunnable implements Runnable {
    public final Context context;
    public final byte kind;

    public AppTaskRunnable(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            SyncWorker.rescheduleWork(this.context);
        }
    }
}
