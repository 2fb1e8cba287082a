package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The gallery's background task: doInBackground runs on a shared pool, and its result comes back
 * on the main thread through resultHandler (message 1 = result, 3 = cancelled, posted by
 * TaskFuture kind 1), to onPostExecute or onCancelled.
 */
public abstract class BackgroundTask2 implements ImageLoadTask {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            GalleryTaskResult result = (GalleryTaskResult) msg.obj;
            if (msg.what == 1 && !result.task.isCancelled()) {
                result.task.onPostExecute(result.result);
            } else {
                result.task.onCancelled();
            }
        }
    };

    public final TaskFuture future = new TaskFuture(this, () -> doInBackground(), (byte) 1);

    /** Starts the pool's threads ahead of the first task. */
    public static void prepare() {
        executor.prestartAllCoreThreads();
    }

    public final void execute() {
        executor.execute(this.future);
    }

    public Object doInBackground() {
        return null;
    }

    public void onPostExecute(Object result) {
    }

    public void onCancelled() {
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }
}
