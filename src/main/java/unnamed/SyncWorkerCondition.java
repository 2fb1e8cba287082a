/*
 * Reports whether a SyncWorker should stop. Mode 0 checks only isStopped; any other mode also
 * returns true when the worker's progress is non-null and cancelled.
 */
package unnamed;

import com.bravazo.skyfolio.SyncWorker;

import java.util.function.BooleanSupplier;

public final class SyncWorkerCondition implements BooleanSupplier {
    public final byte mode;
    public final SyncWorker worker;

    public SyncWorkerCondition(SyncWorker worker, byte mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public boolean getAsBoolean() {
        SyncWorker worker = this.worker;
        return switch (this.mode) {
            case 0 -> worker.isStopped();
            default -> worker.isStopped() || worker.progress != null && worker.progress.isCancelled();
        };
    }
}
