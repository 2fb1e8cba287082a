package unnamed;

import android.os.Process;

import java.util.concurrent.Callable;

/**
 * The background half of a task, run by its TaskFuture on the task family's pool at background
 * priority; what it returns is posted to the main thread by TaskFuture.done. One constructor per
 * task type.
 */
public final class TaskCallable implements Callable {
    public final Object task;
    public final byte kind;

    public TaskCallable(BaseAsyncTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    public TaskCallable(ThumbnailLoadTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    public TaskCallable(BackgroundTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    /** Kind 3: an SMB gallery slide loads its bitmap. */
    public TaskCallable(AsyncWorker task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (this.task instanceof BaseAsyncTask) {
            return ((BaseAsyncTask) this.task).doInBackground();
        } else if (this.task instanceof ThumbnailLoadTask) {
            return ((ThumbnailLoadTask) this.task).loader.loadBitmap();
        } else if (this.task instanceof AsyncWorker) {
            return ((AsyncWorker) this.task).callback.loadBitmap();
        } else if (this.task instanceof BackgroundTask) {
            return ((BackgroundTask) this.task).doInBackground();
        }
        return null;
    }
}
