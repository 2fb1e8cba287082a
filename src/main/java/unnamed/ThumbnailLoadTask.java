/*
 * Loads one gallery thumbnail into an ImageView on a shared, static two-thread pool. The
 * constructor prepares the view on the main thread and builds the SlideImageLoadTask. execute then
 * submits the TaskFuture to the current shared executor under lock and records that executor.
 * cancel uses the recorded executor to pull the future out of the queue. resetExecutor swaps in a
 * fresh pool and queue for all later tasks and stops the old one.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.bravazo.sharedlibrary.tasks.GalleryBaseAsyncTask;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThumbnailLoadTask implements CancellableTask {
    /**
     * A bounded queue holding 1024 tasks; submissions beyond that are rejected, and execute
     * catches the rejection.
     */
    public static LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(1024);
    public static final PoolThreadFactory threadFactory = new PoolThreadFactory((byte) 5);
    public static final Object lock = new Object();
    /**
     * Two fixed threads with a keep-alive of Integer.MAX_VALUE seconds. The field is replaced only
     * inside lock, by resetExecutor.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 2147483647L, TimeUnit.SECONDS, workQueue, threadFactory);
    public static final TaskHandler sharedRejectHandler = new TaskHandler((byte) 5);
    /**
     * The executor this task was actually submitted to, so cancel removes the task from the right
     * queue even after a reset.
     */
    public volatile ThreadPoolExecutor runningExecutor;
    public volatile Runnable listener;
    public long startTime;
    public volatile GalleryBaseAsyncTask.Status status = GalleryBaseAsyncTask.Status.PENDING;
    /**
     * Set by cancel before the future is cancelled; isCancelled reports this flag, not the
     * future's state.
     */
    public volatile boolean cancelRequested = false;
    public final TaskFuture task;
    public SlideImageLoadTask loader;
    public final boolean centerCropped;

    /**
     * View changes happen only when it is built on the main thread. The loader is created on every
     * thread.
     */
    public ThumbnailLoadTask(Activity activity, ImageRepository imageRepository, ImageView image, SnapAlbum album,
            SnapImage item, String filePath, int sampleSize, boolean initLoading) {
        TaskCallable notifier = new TaskCallable(this, (byte) 4);
        this.task = new TaskFuture(this, notifier, (byte) 4);
        loader = null;
        centerCropped = image.getScaleType() == ImageView.ScaleType.CENTER_CROP;
        // On the main thread, the previous bitmap is cleared before the placeholder is set, so a
        // recycled view does not briefly show an old image.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            image.setImageBitmap(null);
            image.setVisibility(View.VISIBLE);
            if (initLoading) {
                image.setImageResource(R.drawable.loading_placeholder);
            } else {
                int sdkVersion = SDKHelper.sdkVersion;
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                // placeholder background picked from the view's hash while the thumbnail loads
                if (MultiModeHelper.isTvOrTablet(activity)) {
                    // hashCode may be negative, and then % 3 gives -1 or -2. No case matches, and
                    // the view keeps the null bitmap set above.
                    switch (image.hashCode() % 3) {
                        case 0:
                            image.setImageDrawable(new ColorDrawable(0xFF000000));
                            break;
                        case 1:
                            image.setImageDrawable(new ColorDrawable(0xFF131313));
                            break;
                        case 2:
                            image.setImageDrawable(new ColorDrawable(0xFF1F1F1F));
                            break;
                    }
                } else {
                    switch (image.hashCode() % 3) {
                        case 0:
                            image.setImageDrawable(new ColorDrawable(0xFF000000));
                            break;
                        case 1:
                            image.setImageDrawable(new ColorDrawable(0xFF0D0D0D));
                            break;
                        case 2:
                            image.setImageDrawable(new ColorDrawable(0xFF0A0A0A));
                            break;
                    }
                }
            }
        }
        loader = new SlideImageLoadTask(this, activity, imageRepository, image, album, item, filePath, sampleSize);
        // For items whose "type" property is "video", the container view from the view holder in
        // the image's tag is shown, if both are present.
        if (Looper.myLooper() == Looper.getMainLooper() && "video".equals(item.getProperty("type"))) {
            ListItemViewHolder holder = (ListItemViewHolder) image.getTag();
            if (holder != null) {
                View container = holder.container;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Old and new executors are swapped under lock so that execute never submits to a
     * half-replaced pool. shutdownNow runs outside the lock and interrupts work that is running on
     * the old pool.
     */
    public static void resetExecutor() {
        ThreadPoolExecutor oldexec;
        synchronized (lock) {
            oldexec = executor;
            workQueue = new LinkedBlockingQueue<Runnable>(1024);
            executor = new ThreadPoolExecutor(2, 2, 2147483647L, TimeUnit.SECONDS, workQueue, threadFactory);
        }
        oldexec.shutdownNow();
    }

    /**
     * Only a PENDING task runs. Ordinal 1 (running) and ordinal 2 (already executed) just log a
     * warning and return.
     */
    @Override
    public final void execute() {
        if (status != GalleryBaseAsyncTask.Status.PENDING) {
            int ordinal = status.ordinal();
            if (ordinal == 1) {
                Preconditions2.warn("Cannot execute task: the task is already running.");
                return;
            }
            if (ordinal == 2) {
                Preconditions2.warn("Cannot execute task: the task has already been executed "
                        + "(a task can be executed only once)");
                return;
            }
        }
        // startTime is taken with elapsedRealtime, so clock changes do not affect it.
        startTime = SystemClock.elapsedRealtime();
        status = GalleryBaseAsyncTask.Status.RUNNING;
        try {
            ThreadPoolExecutor currentexec;
            // Reading executor and submitting under one lock keeps a concurrent resetExecutor from
            // swapping the pool between those two steps.
            synchronized (lock) {
                currentexec = executor;
                runningExecutor = currentexec;
                currentexec.execute(task);
            }
            // If cancel ran between submission and this check, the queued future is removed so it
            // does not hold a pool slot.
            if (task.isCancelled())
                currentexec.remove(task);
        }
        catch (Throwable t) {
            t.printStackTrace();
            // A rejected or failed submission returns the status to PENDING, so the same task can
            // be executed again.
            status = GalleryBaseAsyncTask.Status.PENDING;
        }
    }

    /**
     * Returns the future's cancel result, but marks the task as cancelled even when that result is
     * false.
     */
    @Override
    public final boolean cancel(boolean flag) {
        cancelRequested = true;
        boolean rc = task.cancel(flag);
        ThreadPoolExecutor running = runningExecutor;
        // Removal is tried only if this task has been submitted, because runningExecutor is null
        // before then.
        if (rc && running != null)
            running.remove(task);
        return rc;
    }

    @Override
    public final void setListener(Runnable event) {
        listener = event;
    }

    @Override
    public final boolean isCancelled() {
        return cancelRequested;
    }
}
