/*
 * FutureTask whose completion hook reports the outcome to one of six owner task types, chosen by
 * the type byte. Each branch casts the owner, reads the result with get and posts a message to
 * that type's static handler: what 1 carrying the result on success, and what 3 carrying null on
 * cancellation. An InterruptedException is only logged, after which the branch still posts what 1
 * with a null result. Any other failure goes to Dispatcher3.throwRuntime, with the cause unwrapped
 * when it came from an ExecutionException.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask {
    public final byte type;
    public final ImageLoadTask owner;

    /**
     * The type byte must match the owner's runtime class: 0 needs BaseAsyncTask, 1
     * BackgroundTask2, 2 AlbumImageAsyncTask, 3 AsyncWorker, 4 ThumbnailLoadTask, and any other
     * value BackgroundTask; a mismatch makes done throw ClassCastException.
     */
    public TaskFuture(ImageLoadTask owner, Callable callable, byte requestType) {
        super(callable);
        this.type = requestType;
        this.owner = owner;
    }

    /**
     * FutureTask calls this once the task has completed, failed or been cancelled, so get here
     * returns without waiting for the work.
     */
    @Override // java.util.concurrent.FutureTask
    public final void done() {
        switch (this.type) {
            case 0:
                BaseAsyncTask baseAsyncTask = (BaseAsyncTask) this.owner;
                // Stays null if get is interrupted, so a null success result is posted in that
                // case.
                Object result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    Log.w("CustomAsyncTask", e);
                } catch (ExecutionException e) {
                    // A cancellation wrapped as the cause of an ExecutionException is handled like
                    // a direct CancellationException.
                    if (e.getCause() instanceof CancellationException) {
                        BaseAsyncTask.handler.obtainMessage(3, new TaskResult(baseAsyncTask, null)).sendToTarget();
                        return;
                    } else {
                        // throwRuntime gets the unwrapped cause, not the ExecutionException
                        // itself.
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    BaseAsyncTask.handler.obtainMessage(3, new TaskResult(baseAsyncTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                // Reached on success or after an interrupted get.
                BaseAsyncTask.handler.obtainMessage(1, new TaskResult(baseAsyncTask, result)).sendToTarget();
                return;
            // Same flow as case 0, with BackgroundTask2, its resultHandler, GalleryTaskResult and
            // its own log tag.
            case 1:
                BackgroundTask2 galleryTask = (BackgroundTask2) this.owner;
                Object galleryResult = null;
                try {
                    galleryResult = get();
                } catch (InterruptedException e) {
                    Log.w("GalleryBaseAsyncTask", e);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof CancellationException) {
                        BackgroundTask2.resultHandler.obtainMessage(3, new GalleryTaskResult(galleryTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    BackgroundTask2.resultHandler.obtainMessage(3, new GalleryTaskResult(galleryTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                BackgroundTask2.resultHandler.obtainMessage(1, new GalleryTaskResult(galleryTask, galleryResult)).sendToTarget();
                return;
            // Same flow, with AlbumImageAsyncTask, whose handler field is SHARED_LOCK, and
            // Invocation2 as the message payload.
            case 2:
                AlbumImageAsyncTask secondaryAsyncTask = (AlbumImageAsyncTask) this.owner;
                Object albumImageResult = null;
                try {
                    albumImageResult = get();
                } catch (InterruptedException e) {
                    Log.w("CustomAsyncTask", e);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof CancellationException) {
                        AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(3, new Invocation2(secondaryAsyncTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(3, new Invocation2(secondaryAsyncTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(1, new Invocation2(secondaryAsyncTask, albumImageResult)).sendToTarget();
                return;
            // Same flow, with AsyncWorker, its defaultHandler and WorkerResult.
            case 3:
                AsyncWorker asyncWorker = (AsyncWorker) this.owner;
                Object workerResult = null;
                try {
                    workerResult = get();
                } catch (InterruptedException e) {
                    Log.w("SMBGalleryBaseAsyncTask", e);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof CancellationException) {
                        AsyncWorker.defaultHandler.obtainMessage(3, new WorkerResult(asyncWorker, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    AsyncWorker.defaultHandler.obtainMessage(3, new WorkerResult(asyncWorker, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                AsyncWorker.defaultHandler.obtainMessage(1, new WorkerResult(asyncWorker, workerResult)).sendToTarget();
                return;
            // Same flow, with ThumbnailLoadTask, its sharedRejectHandler and ThumbnailResult;
            // success and cancellation both go to that handler.
            case 4:
                ThumbnailLoadTask thumbnailLoadTask = (ThumbnailLoadTask) this.owner;
                Object thumbnailResult = null;
                try {
                    thumbnailResult = get();
                } catch (InterruptedException e) {
                    Log.w("SMBThumbBaseAsyncTask", e);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof CancellationException) {
                        ThumbnailLoadTask.sharedRejectHandler.obtainMessage(3, new ThumbnailResult(thumbnailLoadTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    ThumbnailLoadTask.sharedRejectHandler.obtainMessage(3, new ThumbnailResult(thumbnailLoadTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                ThumbnailLoadTask.sharedRejectHandler.obtainMessage(1, new ThumbnailResult(thumbnailLoadTask, thumbnailResult)).sendToTarget();
                return;
            // Every type value other than 0 to 4 lands here and needs a BackgroundTask owner,
            // posting Invocation payloads to fallbackHandler.
            default:
                BackgroundTask backgroundTask = (BackgroundTask) this.owner;
                Object backgroundResult = null;
                try {
                    backgroundResult = get();
                } catch (InterruptedException e) {
                    Log.w("ThumbBaseAsyncTask", e);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof CancellationException) {
                        BackgroundTask.fallbackHandler.obtainMessage(3, new Invocation(backgroundTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    BackgroundTask.fallbackHandler.obtainMessage(3, new Invocation(backgroundTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                BackgroundTask.fallbackHandler.obtainMessage(1, new Invocation(backgroundTask, backgroundResult)).sendToTarget();
                return;
        }
    }
}
