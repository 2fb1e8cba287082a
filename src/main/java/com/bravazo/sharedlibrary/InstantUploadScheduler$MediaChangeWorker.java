/*
 * WorkManager worker that runs when media content changes. It stops at once, and cancels instant
 * work, if instant upload is turned off. Otherwise it enqueues the media-observer request again as
 * unique work named "instant-media-observer" and blocks until that enqueue completes. It then
 * enqueues the upload using the UploadWorker class named in its input data. The upload is skipped
 * if the worker was stopped, if instant upload was turned off meanwhile, or if video upload is off
 * and every changed URI is a video.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import unnamed.InstantUploadHelper;
import unnamed.UploadWorker;

public final class InstantUploadScheduler$MediaChangeWorker extends Worker {
    public InstantUploadScheduler$MediaChangeWorker(Context context, WorkerParameters params) {
        super(context, params);
        // Kept for the input data and the triggered content URIs read in doWork.
        this.mWorkerParams = params;
    }

    public final WorkerParameters mWorkerParams;

    @Override
    public final Result doWork() {
        WorkerParameters workerParameters = this.mWorkerParams;
        Context context = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!InstantUploadHelper.isInstantUploadEnabled(prefs)) {
            InstantUploadHelper.cancelInstantWork(context);
            return Result.success();
        }
        // once the observer is re-armed, a later error no longer fails the run
        boolean observerRescheduled = false;
        try {
            // Input must name the fully qualified class of an UploadWorker subclass. A missing
            // name, an unknown class or a class that is not an UploadWorker throws, and the catch
            // below handles it.
            Object value = workerParameters.getInputData().getKeyValueMap().get("upload_worker_class");
            String uploadWorkerClassName = value instanceof String ? (String)value : null;
            if (uploadWorkerClassName == null) {
                throw new IllegalStateException("Missing instant upload worker");
            }
            Class<? extends UploadWorker> uploadWorkerClass = Class.forName(uploadWorkerClassName).asSubclass(UploadWorker.class);
            WorkManager workQueue = WorkManager.getInstance(context);
            // Blocks until WorkManager has recorded the request; an enqueue failure surfaces here
            // as an exception.
            workQueue.enqueueUniqueWork("instant-media-observer", ExistingWorkPolicy.APPEND_OR_REPLACE, InstantUploadHelper.buildMediaObserverRequest(uploadWorkerClassName)).getResult().get();
            observerRescheduled = true;
            // Checked again after the blocking wait, since the worker may have been stopped or the
            // setting changed meanwhile.
            if (isStopped() || !InstantUploadHelper.isInstantUploadEnabled(prefs)) {
                return Result.success();
            }
            if (!prefs.getBoolean("autouploadvideos", false)) {
                // An empty list means no specific URIs were reported, so the upload goes ahead.
                List<Uri> triggeredUris = workerParameters.getTriggeredContentUris();
                if (!triggeredUris.isEmpty()) {
                    String videoPrefix = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();
                    boolean onlyVideos = true;
                    for (Uri uri : triggeredUris) {
                        // Prefix match on the video collection's URI. A single image URI in the
                        // batch means the change is not only videos, so the upload runs.
                        if (!uri.toString().startsWith(videoPrefix)) {
                            onlyVideos = false;
                            break;
                        }
                    }
                    // videos are not uploaded, so a change touching only videos needs no upload
                    if (onlyVideos) {
                        return Result.success();
                    }
                }
            }
            InstantUploadHelper.enqueueUploadWork(workQueue, uploadWorkerClass, prefs);
            return Result.success();
        } catch (Exception e) {
            Log.e("InstantUploadScheduler", "Unable to dispatch instant upload", e);
            return observerRescheduled ? Result.success() : Result.failure();
        }
    }
}
