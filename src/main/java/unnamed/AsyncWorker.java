/*
 * Runs one background job per instance on a pool shared by all instances. The constructor wraps a
 * callable that points back at this worker in a future, and execute submits that future once,
 * moving status from PENDING to RUNNING; later calls only log a warning. cancel marks the worker
 * cancelled and cancels the future, and the volatile fields let other threads read the status,
 * flag and listener.
 */
package unnamed;

import android.os.SystemClock;

import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncWorker implements CancellableTask {
    public static final ThreadPoolExecutor EXECUTOR;
    public static final TaskHandler defaultHandler;
    public SlideImageLoadTask callback;
    public volatile boolean cancelled = false;
    public final TaskFuture future;
    public volatile Runnable runnable;
    public volatile GalleryBaseAsyncTask.Status status = GalleryBaseAsyncTask.Status.PENDING;
    public long startTime;

    static {
        PoolThreadFactory threadFactory = new PoolThreadFactory((byte) 4);
        // The pool has a fixed size of 1 or 2 threads and a queue of 1024 tasks. A rejected task
        // is printed in execute, its status returns to PENDING, and the error is rethrown.
        EXECUTOR = new ThreadPoolExecutor(computeCorePoolSize(), computeCorePoolSize(), 2147483647L, TimeUnit.SECONDS, new LinkedBlockingQueue(1024), threadFactory);
        defaultHandler = new TaskHandler((byte) 4);
    }

    /**
     * Sizes the pool by heap limit: a max heap of at most 64 MiB (67108864 bytes) gives 1 thread,
     * so a 256 MiB heap gives 2.
     */
    public static int computeCorePoolSize() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        if (maxMemory <= 67108864) {
            return 1;
        }
        return 2;
    }

    public AsyncWorker() {
        TaskCallable taskCallable = new TaskCallable(this, (byte) 3);
        this.future = new TaskFuture(this, taskCallable, (byte) 3);
    }

    @Override
    public final void setListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        // Going by the warnings, ordinal 1 is the running state and 2 the finished one; any other
        // non-PENDING ordinal falls through and the task is submitted.
        if (this.status != GalleryBaseAsyncTask.Status.PENDING) {
            switch (this.status.ordinal()) {
                case 1:
                    Preconditions2.warn("Cannot execute task: the task is already running.");
                    return;
                case 2:
                    Preconditions2.warn("Cannot execute task: the task has already been executed (a task can be executed only once)");
                    return;
            }
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.status = GalleryBaseAsyncTask.Status.RUNNING;
        try {
            EXECUTOR.execute(this.future);
        } catch (Throwable th) {
            th.printStackTrace();
            this.status = GalleryBaseAsyncTask.Status.PENDING;
            throw th;
        }
    }

    @Override
    public final boolean cancel(boolean z) {
        // The flag is set before cancelling the future, so isCancelled reports true even when
        // future.cancel returns false.
        this.cancelled = true;
        return this.future.cancel(z);
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }
}
