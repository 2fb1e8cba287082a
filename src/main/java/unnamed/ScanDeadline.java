package unnamed;

import android.os.SystemClock;

import com.bravazo.sharedlibrary.MetadataScanSession;

/**
 * The time box of one metadata scan item: it counts as cancelled once its deadline (elapsed
 * realtime) has passed, or the pass is stopped or interrupted.
 */
public final class ScanDeadline implements ImageLoadTask {
    public final MetadataScanSession session;
    public final long deadline;
    public final PhotoIndexRow row;

    public ScanDeadline(MetadataScanSession session, long deadline, PhotoIndexRow row) {
        this.session = session;
        this.deadline = deadline;
        this.row = row;
    }

    @Override
    public final boolean isCancelled() {
        return SystemClock.elapsedRealtime() >= this.deadline || this.session.stopped()
                || (Boolean) this.session.interruptCheck.invoke();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
