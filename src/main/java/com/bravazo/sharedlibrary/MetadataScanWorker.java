/*
 * Runs one background metadata scan for a source type taken from the input data. When the source
 * should not be scanned, it queues a follow-up task and an update and then reports success.
 * Otherwise it runs MetadataScanner.runBackground and passes a stop check bound to this worker's
 * isStopped(). Work that ends because the worker was stopped or cancelled also reports success.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CancellationException;

import unnamed.BackgroundWorkManager;
import unnamed.Logger6;
import unnamed.AppInitializer2;
import unnamed.TypedTask;

public final class MetadataScanWorker extends Worker {
    public MetadataScanWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        // getClass() is used only as a null check, so a null context or null parameters throw
        // NullPointerException here.
        appContext.getClass();
        workerParams.getClass();
    }

    @Override
    public final Result doWork() {
        String tag = androidx.work.Logger.tagWithPrefix("MetadataScanWorker");
        Data data = getInputData();
        data.getClass();
        Object obj = data.getKeyValueMap().get("metadata_source_type");
        // A missing key or a non-Integer value falls back to source type 2.
        Integer num = obj instanceof Integer ? (Integer) obj : null;
        int intValue = num != null ? num.intValue() : 2;
        Context context = getApplicationContext();
        // For a skipped source, the worker still returns success so WorkManager does not retry it.
        if (!AppInitializer2.shouldScanSource(context, intValue)) {
            BackgroundWorkManager.runInBackground(new TypedTask(this, intValue, (byte) 4));
            BackgroundWorkManager.scheduleUpdate();
            return Result.success();
        }
        try {
            Object gate = MetadataScanner.gate;
            // The scanner's boolean result maps straight to success or failure, with no retry
            // result.
            return MetadataScanner.runBackground(context, intValue,
                    new MetadataScanWorkerDoWork(0, this, MetadataScanWorker.class, "isStopped", "isStopped()Z", 0))
                    ? Result.success() : Result.failure();
        } catch (Exception e) {
            // Only real failures are logged and fail the work: when the worker was stopped or the
            // error is a CancellationException, the run counts as a success.
            if (!isStopped() && !(e instanceof CancellationException)) {
                Logger6.logError("MetadataScan database/scheduling failure", e);
                return Result.failure();
            }
            return Result.success();
        } finally {
            // Clears any interrupt flag left by cancellation before the worker thread is handed
            // back.
            Thread.interrupted();
        }
    }
}
