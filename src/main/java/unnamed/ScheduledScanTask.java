package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.MetadataScanner;

/**
 * Kind 2: a scan MetadataScanner.scheduleScan put on its executor. It runs only if no later
 * schedule replaced it; a rescan asked for while it ran is scheduled at once afterwards.
 */
public final class ScheduledScanTask implements Runnable {
    public final Context context;
    public final long sequence;
    public final byte kind;

    public ScheduledScanTask(Context context, long sequence, byte kind) {
        this.context = context;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (MetadataScanner.lock) {
            if (MetadataScanner.scheduleSequence != this.sequence) {
                return;
            }
            MetadataScanner.scanFuture = null;
        }
        try {
            MetadataScanner.runScan(this.context);
        } catch (Exception e) {
            Logger6.logError("MetadataScan scheduled scan failed", e);
        }
        if (MetadataScanner.rescanRequested.getAndSet(false)) {
            MetadataScanner.scheduleScan(this.context, 0L);
        }
    }
}
