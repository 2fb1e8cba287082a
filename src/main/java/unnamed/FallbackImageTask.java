/*
 * Runs a SlideImageLoadTask in two steps: loadBitmap inside a FutureTask on a shared two-thread
 * pool, then showResult on the main thread through mainHandler. execute starts it at most once,
 * and cancel sets a flag and cancels the future. The future's done always posts finish, which
 * marks the task FINISHED and runs the listener whether or not the result was shown. callback must
 * be set before execute, because the future reads it only when it runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;

import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads one gallery page that is not on an SMB share (AsyncWorker does those): the callback's
 * loadBitmap runs on a small background pool, and its showResult on the main thread, unless the
 * task was cancelled. The listener runs on the main thread once the task is done either way.
 */
public final class FallbackImageTask implements CancellableTask {
    /**
     * Two fixed threads serve every instance, and up to 1024 loads wait in the queue; the pool
     * refuses any beyond that. Priority is lowered inside the new thread because
     * Process.setThreadPriority applies to the calling thread.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(1024), runnable -> {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "FallbackImageTask");
        thread.setDaemon(true);
        return thread;
    });
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SlideImageLoadTask callback;
    public volatile boolean cancelled = false;
    public volatile Runnable runnable;
    public volatile GalleryBaseAsyncTask.Status status = GalleryBaseAsyncTask.Status.PENDING;
    public long startTime;
    public final FutureTask future = new FutureTask(() -> callback.loadBitmap()) {
        @Override
        protected void done() {
            Bitmap bitmap = null;
            // A cancelled future has no value, so bitmap stays null; a load that throws is logged
            // and also yields null.
            if (!isCancelled()) {
                try {
                    bitmap = (Bitmap) get();
                } catch (Exception e) {
                    Logger6.error("Unable to load gallery page", e);
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> finish(result));
        }
    };

    public final void finish(Bitmap bitmap) {
        try {
            // This is checked on the main thread, so a cancel that lands after the load ended but
            // before this runs still keeps the bitmap off screen.
            if (!cancelled) {
                callback.showResult(bitmap);
            }
        } finally {
            status = GalleryBaseAsyncTask.Status.FINISHED;
            // Taking and clearing the listener first means it runs at most once, even if
            // showResult throws.
            Runnable listener = runnable;
            runnable = null;
            if (listener != null) {
                listener.run();
            }
        }
    }

    @Override
    public final void setListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        if (status != GalleryBaseAsyncTask.Status.PENDING) {
            Preconditions2.warn(status == GalleryBaseAsyncTask.Status.RUNNING
                    ? "Cannot execute task: the task is already running."
                    : "Cannot execute task: the task has already been executed (a task can be executed only once)");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        status = GalleryBaseAsyncTask.Status.RUNNING;
        EXECUTOR.execute(future);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }
}
