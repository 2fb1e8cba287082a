package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Once finished, posts the outcome to the handler for its kind. type must match the runtime class
 * of owner, or the cast in done() fails.
 */
public final class TaskFuture extends FutureTask {
    public final byte type;
    public final ImageLoadTask owner;

    public TaskFuture(ImageLoadTask owner, Callable callable, byte requestType) {
        super(callable);
        this.type = requestType;
        this.owner = owner;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        // Every branch follows the same rule. A result posts message 1 with the value, and a
        // cancellation posts message 3 with null, whether direct or as the cause of an
        // ExecutionException. Any other failure goes to Dispatcher3.throwRuntime. Keep this order
        // when adding a kind.
        switch (this.type) {
            case 0:
                BaseAsyncTask baseAsyncTask = (BaseAsyncTask) this.owner;
                Object obj = null;
                try {
                    // done() runs after the task completes, so get() returns at once instead of
                    // blocking.
                    obj = get();
                } catch (InterruptedException e) {
                    // An interrupt is only logged. Control then falls through and posts message 1
                    // with a null result.
                    Log.w("CustomAsyncTask", e);
                } catch (ExecutionException e) {
                    // Unwrapping the cause makes a cancellation thrown inside the callable report
                    // like a cancelled future.
                    if (e.getCause() instanceof CancellationException) {
                        BaseAsyncTask.handler.obtainMessage(3, new TaskResult(baseAsyncTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e.getCause());
                        return;
                    }
                } catch (CancellationException e) {
                    // A cancelled future lands here and reports the same way as an inner
                    // cancellation.
                    BaseAsyncTask.handler.obtainMessage(3, new TaskResult(baseAsyncTask, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    // Any other throwable is passed on rather than posted.
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th);
                    return;
                }
                BaseAsyncTask.handler.obtainMessage(1, new TaskResult(baseAsyncTask, obj)).sendToTarget();
                return;
            case 1:
                // Same steps as type 0, posting a GalleryTaskResult to
                // BackgroundTask2.resultHandler.
                BackgroundTask2 backgroundTask2 = (BackgroundTask2) this.owner;
                Object obj2 = null;
                try {
                    obj2 = get();
                } catch (InterruptedException e2) {
                    Log.w("GalleryBaseAsyncTask", e2);
                } catch (ExecutionException e2) {
                    if (e2.getCause() instanceof CancellationException) {
                        BackgroundTask2.resultHandler.obtainMessage(3, new GalleryTaskResult(backgroundTask2, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e2.getCause());
                        return;
                    }
                } catch (CancellationException e2) {
                    BackgroundTask2.resultHandler.obtainMessage(3, new GalleryTaskResult(backgroundTask2, null)).sendToTarget();
                    return;
                } catch (Throwable th2) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th2);
                    return;
                }
                BackgroundTask2.resultHandler.obtainMessage(1, new GalleryTaskResult(backgroundTask2, obj2)).sendToTarget();
                return;
            case 2:
                AlbumImageAsyncTask secondaryAsyncTask = (AlbumImageAsyncTask) this.owner;
                Object obj3 = null;
                try {
                    obj3 = get();
                } catch (InterruptedException e3) {
                    Log.w("CustomAsyncTask", e3);
                } catch (ExecutionException e3) {
                    if (e3.getCause() instanceof CancellationException) {
                        AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(3, new Invocation2(secondaryAsyncTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e3.getCause());
                        return;
                    }
                } catch (CancellationException e3) {
                    AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(3, new Invocation2(secondaryAsyncTask, null)).sendToTarget();
                    return;
                } catch (Throwable th3) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th3);
                    return;
                }
                AlbumImageAsyncTask.SHARED_LOCK.obtainMessage(1, new Invocation2(secondaryAsyncTask, obj3)).sendToTarget();
                return;
            case 3:
                AsyncWorker asyncWorker = (AsyncWorker) this.owner;
                Object obj4 = null;
                try {
                    obj4 = get();
                } catch (InterruptedException e4) {
                    Log.w("SMBGalleryBaseAsyncTask", e4);
                } catch (ExecutionException e4) {
                    if (e4.getCause() instanceof CancellationException) {
                        AsyncWorker.defaultHandler.obtainMessage(3, new WorkerResult(asyncWorker, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e4.getCause());
                        return;
                    }
                } catch (CancellationException e4) {
                    AsyncWorker.defaultHandler.obtainMessage(3, new WorkerResult(asyncWorker, null)).sendToTarget();
                    return;
                } catch (Throwable th4) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th4);
                    return;
                }
                AsyncWorker.defaultHandler.obtainMessage(1, new WorkerResult(asyncWorker, obj4)).sendToTarget();
                return;
            case 4:
                ThumbnailLoadTask thumbnailLoadTask = (ThumbnailLoadTask) this.owner;
                Object obj5 = null;
                try {
                    obj5 = get();
                } catch (InterruptedException e5) {
                    Log.w("SMBThumbBaseAsyncTask", e5);
                } catch (ExecutionException e5) {
                    if (e5.getCause() instanceof CancellationException) {
                        ThumbnailLoadTask.sharedRejectHandler.obtainMessage(3, new ThumbnailResult(thumbnailLoadTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e5.getCause());
                        return;
                    }
                } catch (CancellationException e5) {
                    ThumbnailLoadTask.sharedRejectHandler.obtainMessage(3, new ThumbnailResult(thumbnailLoadTask, null)).sendToTarget();
                    return;
                } catch (Throwable th5) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th5);
                    return;
                }
                ThumbnailLoadTask.sharedRejectHandler.obtainMessage(1, new ThumbnailResult(thumbnailLoadTask, obj5)).sendToTarget();
                return;
            default:
                // Any type other than 0 to 4 is treated as a BackgroundTask.
                BackgroundTask backgroundTask = (BackgroundTask) this.owner;
                Object obj6 = null;
                try {
                    obj6 = get();
                } catch (InterruptedException e6) {
                    Log.w("ThumbBaseAsyncTask", e6);
                } catch (ExecutionException e6) {
                    if (e6.getCause() instanceof CancellationException) {
                        BackgroundTask.fallbackHandler.obtainMessage(3, new Invocation(backgroundTask, null)).sendToTarget();
                        return;
                    } else {
                        Dispatcher3.throwRuntime("An error occured while executing doInBackground()", e6.getCause());
                        return;
                    }
                } catch (CancellationException e6) {
                    BackgroundTask.fallbackHandler.obtainMessage(3, new Invocation(backgroundTask, null)).sendToTarget();
                    return;
                } catch (Throwable th6) {
                    Dispatcher3.throwRuntime("An error occured while executing doInBackground()", th6);
                    return;
                }
                BackgroundTask.fallbackHandler.obtainMessage(1, new Invocation(backgroundTask, obj6)).sendToTarget();
                return;
        }
    }
}
