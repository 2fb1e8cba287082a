package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.functions.Function0;

/**
 * Enqueues a periodic request under its unique work name (kind 0 "auto", kind 1 "sync"),
 * replacing the one registered before: BackgroundWorkManager runs it only when the request's
 * inputs changed.
 */
public final class WorkEnqueuer implements Function0<Operation> {
    public final Context context;
    public final PeriodicWorkRequest request;
    public final byte kind;

    public WorkEnqueuer(Context context, PeriodicWorkRequest request, byte kind) {
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    public static Operation enqueueUniquePeriodic(WorkManager manager, String name, PeriodicWorkRequest request) {
        return manager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    @Override
    public Operation invoke() {
        return enqueueUniquePeriodic(WorkManager.getInstance(this.context), this.kind == 0 ? "auto" : "sync", this.request);
    }
}
