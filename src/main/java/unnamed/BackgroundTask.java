/*
 * Runs a task's work once on a shared pool of eight threads with a 1024-slot queue, tracks its
 * lifecycle through a Status value, and lets it be cancelled. execute() moves the task from
 * pending to RUNNING and hands its future to whichever pool is current under executorLock.
 * cancel() cancels the future and removes it from that same pool's queue. resetExecutor() swaps in
 * a fresh queue and pool and calls shutdownNow on the old pool, so work still queued there does
 * not run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.tasks.ThumbBaseAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask implements CancellableTask {
    public volatile Runnable listener;
    public volatile ThumbBaseAsyncTask.Status status = ThumbBaseAsyncTask.Status.PENDING;
    /**
     * The future wraps a callable bound to this task and is what gets queued, so cancelling it is
     * how queued work is stopped.
     */
    public final TaskFuture future = new TaskFuture(this, new TaskCallable(this, (byte) 5), (byte) 5);
    /**
     * Records which pool received the future, so cancel() removes it from that pool even after
     * resetExecutor() has replaced the static one.
     */
    public volatile ThreadPoolExecutor runningExecutor;
    public volatile boolean cancelled = false;

    public static LinkedBlockingQueue taskQueue = new LinkedBlockingQueue(1024);
    public static final PoolThreadFactory rejectHandler = new PoolThreadFactory((byte) 6);
    public static final Object executorLock = new Object();
    public static ThreadPoolExecutor executor;

    public static final TaskHandler fallbackHandler;

    static {
        boolean enabled = WebLinkHelper.isAmazonBuild;
        int coreThreads = 8;
        // Core and maximum sizes are equal, so the pool stays at eight threads, and the keep-alive
        // value does not apply to core threads.
        executor = new ThreadPoolExecutor(coreThreads, coreThreads, Integer.MAX_VALUE, TimeUnit.SECONDS, taskQueue, rejectHandler);
        fallbackHandler = new TaskHandler((byte) 6);
    }

    /**
     * Tasks submitted after the lock is released go to the new pool. shutdownNow runs outside the
     * lock, so it does not hold up callers waiting on executorLock.
     */
    public static void resetExecutor() {
        ThreadPoolExecutor oldExecutor;
        synchronized (executorLock) {
            oldExecutor = executor;
            taskQueue = new LinkedBlockingQueue(1024);
            Context context = WebLinkHelper.appContext;
            if (context != null) {
                PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0);
            }
            executor = new ThreadPoolExecutor(8, 8, Integer.MAX_VALUE, TimeUnit.SECONDS, taskQueue, rejectHandler);
        }
        oldExecutor.shutdownNow();
    }

    @Override
    public final void execute() {
        ThumbBaseAsyncTask.Status status = this.status;

        // As the messages show, ordinals 1 and 2 are rejected as already running or already
        // executed; any other status proceeds.
        switch (status.ordinal()) {
            case 1:
                Preconditions2.throwIllegalState("Cannot execute task: the task is already running.");
                return;
            case 2:
                Preconditions2.throwIllegalState("Cannot execute task: the task has already been executed (a task can be executed only once)");
                return;
            default:
                this.status = ThumbBaseAsyncTask.Status.RUNNING;

                try {
                    ThreadPoolExecutor localExec;
                    synchronized (executorLock) {
                        localExec = executor;
                        this.runningExecutor = localExec;
                        localExec.execute(this.future);
                    }
                    // If cancel() ran before this check, the future is pulled out of the queue so
                    // it does not keep a slot.
                    if (this.future.isCancelled()) {
                        localExec.remove(this.future);
                    }

                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public Object doInBackground() {
        return null;
    }

    public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled = true;
        boolean cancelled = this.future.cancel(mayInterruptIfRunning);
        ThreadPoolExecutor exec = this.runningExecutor;
        if (cancelled && exec != null) {
            exec.remove(this.future);
        }
        return cancelled;
    }

    @Override
    public final void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }
}
