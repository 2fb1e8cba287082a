/*
 * Loads an album image at background thread priority inside a tracing span that starts from the
 * task's start time and always ends, even when the load throws.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.Callable;

public final class PriorityCallable implements Callable {
    public final AlbumImageAsyncTask task;

    @Override
    public final Object call() {
        // Changes the priority of whichever thread runs this call, and does not restore it
        // afterwards.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        AlbumImageAsyncTask task = this.task;
        TaskState2 typed = Tracer.begin(task.startTime, task);
        try {
            return task.loadAlbumImage();
        } finally {
            Tracer.end(typed);
        }
    }

    public PriorityCallable(AlbumImageAsyncTask task) {
        this.task = task;
    }
}
