/*
 * Runs a subclass's doInBackground work on a shared pool of eight threads, and uses a volatile
 * status so that a task can be started only once. The constructor wraps the task in a TaskCallable
 * and then a TaskFuture, so cancel and isCancelled already work before the task starts. Starting
 * sets the status to RUNNING, calls onPreExecute on the caller's thread, and only then hands the
 * future to the executor.
 */
package unnamed;

import android.util.Log;

import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseAsyncTask implements ImageLoadTask {
    /**
     * The pool has eight core and eight maximum threads and holds at most 1024 waiting tasks. No
     * rejection handler is given, so a full queue makes execute throw RejectedExecutionException
     * back to the starting caller.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 2147483647L, TimeUnit.SECONDS, new LinkedBlockingQueue(1024), new PoolThreadFactory((byte) 1));
    public static final TaskHandler handler = new TaskHandler((byte) 1);
    public final TaskFuture future;
    /**
     * Volatile so that a status written on one thread is seen by reads on another.
     */
    public volatile GalleryBaseAsyncTask.Status status = GalleryBaseAsyncTask.Status.PENDING;

    public BaseAsyncTask() {
        TaskCallable callable = new TaskCallable(this, (byte) 0);
        this.future = new TaskFuture(this, callable, (byte) 0);
    }

    public void onCancelled() {
    }

    public void onPostExecute(Object obj) {
    }

    public void onPreExecute() {
    }

    public final void onProgressUpdate(Runnable event) {
    }

    public abstract Object doInBackground();

    public final void xexecute() {
        int ordinal;
        GalleryBaseAsyncTask.Status current = this.status;
        // Starts for PENDING or any status whose ordinal is neither 1 nor 2. Those two ordinals
        // only log a warning and return. The status is written before onPreExecute runs, so a
        // start call made from inside onPreExecute is refused.
        if (current == GalleryBaseAsyncTask.Status.PENDING || ((ordinal = current.ordinal()) != 1 && ordinal != 2)) {
            this.status = GalleryBaseAsyncTask.Status.RUNNING;
            onPreExecute();
            executor.execute(this.future);
        } else if (ordinal == 1) {
            Log.w("CustomAsyncTask", "Cannot execute task: the task is already running.");
        } else if (ordinal == 2) {
            Log.w("CustomAsyncTask", "Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
    }

    /**
     * The name the app's callers start a task by.
     */
    public final void start() {
        xexecute();
    }

    @Override
    public final boolean cancel(boolean z) {
        // Cancels through the future built in the constructor, so a task that has not started yet
        // can also be cancelled.
        return this.future.cancel(z);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }
}
