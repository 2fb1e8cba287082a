/*
 * Moves a running WorkManager work item into the foreground. invoke reads the work holder, the
 * work's UUID, the foreground info and the application context from the four fields, in that
 * order. It first checks that the work's record exists and is not finished. Under the processor
 * lock, it then moves the pending worker into the foreground set and starts the foreground
 * service. Finally it sends that service a notify intent carrying the work's notification and
 * generational id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.UUID;

/**
 * Library copy (WorkManager's setForegroundAsync of a running worker, R8-merged into CatalogLoader
 * as its default kind): no app code calls it; it stays left out of the build.
 */
public final class CatalogLoaderLibraryCopy {
    /**
     * invoke casts each field to the type it needs, so callers must pass the holder, UUID,
     * foreground info and context in this order.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public CatalogLoaderLibraryCopy(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public final Object invoke() {
        switch (0) {
            default: {
                WorkHolder workHolder = (WorkHolder) firstArg;
                UUID uuid = (UUID) secondArg;
                final gq2 foregroundInfo = (gq2) thirdArg;
                final Context applicationContext = (Context) fourthArg;
                // The record store and the processor's worker maps are both keyed by the UUID's
                // string form.
                final String workSpecId = uuid.toString();
                WorkRecord record = workHolder.recordStore.find(workSpecId);
                // A missing or finished record means the worker already returned its Result, so
                // the move is refused with the illegal-state message.
                if (record == null || record.state.isFinished()) {
                    Preconditions2.illegalState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                } else {
                    Processor2 processor2 = workHolder.processor;
                    // Holding the processor lock keeps the removal from pending workers and the
                    // insertion into foreground workers together for other holders of that lock.
                    synchronized (processor2.lock) {
                        Logger4.get().log(Processor2.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        WorkEntry workEntry = (WorkEntry) processor2.pendingWorkers.remove(workSpecId);
                        if (workEntry != null) {
                            // The wake lock is created and acquired only when none exists yet;
                            // later foreground workers reuse it.
                            if (processor2.wakeLock == null) {
                                (processor2.wakeLock = WakeLocks.create(processor2.context)).acquire();
                            }
                            processor2.foregroundWorkers.put(workSpecId, workEntry);
                            Intent startIntent = ForegroundIntents.createStartIntent(processor2.context, ViewUtils.idOf(workEntry.spec), foregroundInfo);
                            Context serviceContext = processor2.context;
                            // From API 26 a service meant for the foreground is started through
                            // startForegroundService; older releases use startService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                Compat.startForegroundService(serviceContext, startIntent);
                            } else {
                                serviceContext.startService(startIntent);
                            }
                        }
                    }
                    // This notify intent is sent whether or not a pending entry was moved above.
                    jn8 generationalId = ViewUtils.idOf(record);
                    String tag = ForegroundIntents.TAG;
                    Intent intent = new Intent(applicationContext, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    // The three foreground-info fields go out as notification id, service type and
                    // notification.
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                    intent.putExtra("KEY_GENERATION", generationalId.b);
                    applicationContext.startService(intent);
                }
                return null;
            }
        }
    }
}
