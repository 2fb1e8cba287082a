package unnamed;

import java.util.function.BooleanSupplier;

/**
 * A cancel source handed to SyncLockHolder and the offline writer; the kind byte says what the
 * target is and how it reports cancelled.
 */
public final class LockWrapper implements BooleanSupplier {
    public final Object target;
    public final byte kind;

    public LockWrapper(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        switch (kind) {
            case 3:
                // A metadata scan item's time box (ScanDeadline).
                return ((ImageLoadTask) target).isCancelled();
            case 4:
                // The sync timer's SyncService: its own two cancel flags (its isCancelled also asks this hold).
                return ((com.bravazo.skyfolio.SyncService) target).cancelRequested || System.getProperty("flickcancel") != null;
            case 5:
                // Any Cancellable2 running a transfer.
                return ((Cancellable2) target).isCancelled();
            case 6:
                return ((SyncCheck) target).isRevoked();
            case 8:
                return onInstantUpload((InstantUploadTask) target);
            default:
                throw new UnsupportedOperationException("LockWrapper kind " + kind);
        }
    }

    /** An instant upload stops once the service was cancelled after it was scheduled. */
    private static boolean onInstantUpload(InstantUploadTask task) {
        return task.generation != task.service.cancelGeneration || task.service.isCancelled();
    }
}
